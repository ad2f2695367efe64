/*
 * Connects the Facebook Audience Network SDK to the Adapter contract for banner, interstitial,
 * rewarded and native ads, keyed by ad unit id, along two tracks. On the waterfall track, each
 * load builds an SDK ad object, stores it in adMap before calling loadAd, and forwards the SDK
 * load callbacks. Errors are translated through onLoadError, and a failed entry is destroyed so a
 * later load can start over. On the bidding track, a placeholder FacebookAd goes into bidderMap
 * and the work passes to lazily created FacebookBidderBanner, FacebookBidderInterstital and
 * FacebookBidderRewarded helpers, which can reach the shared maps, listeners, activity and config
 * flags through the public getters. canLoad, isValid and canShow gate every load and show, and
 * each show method swaps in a listener that reports clicks, impressions and closes.
 */
package com.minovex.adsdk.mediation.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdExtendedListener;
import com.facebook.tapjoy.context.SdkContext;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.BaseMinovexAd;
import com.minovex.adsdk.common.IBidderLoadListener;
import com.minovex.adsdk.common.IInitListener;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.R;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * One instance serves every ad unit: each map holds at most one entry per ad unit id, except
 * keptNativeMap, which holds up to keptAdCount shown natives per id.
 */
public class FacebookAdapter extends Adapter {

    public static final String TAG = "ADSDK_FacebookAdapter";
    /**
     * Cap on shown native ads retained per ad unit in keptNativeMap; addToKeptAds trims each list
     * so it holds at most five after an insert.
     */
    private static int keptAdCount = 5;
    /**
     * Created lazily by addToKeptAds; keeps native ads that have been shown alive while their
     * views are on screen, until destroy or reset destroys them.
     */
    private Map<String, List<Ad>> keptNativeMap;
    /**
     * Waterfall ads from the start of loading until they are shown; banners and natives leave at
     * show time, while interstitial and rewarded objects stay and are reloaded in place after
     * closing. An entry that is present but not yet loaded means a load is in flight.
     */
    private Map<String, Ad> adMap = new HashMap<>();
    /**
     * Config key read by initializeBiddingKit; without it no bidding setup runs at all.
     */
    static final String FACEBOOK_BIDDER_CONFIG_TAG = "haveFacebookBidder";
    /**
     * Config key for the AppLovin bidding flag, read only when FACEBOOK_BIDDER_CONFIG_TAG is also
     * present.
     */
    static final String APPLOVIN_BIDDER_CONFIG_TAG = "haveApplovinBidder";
    /**
     * One FacebookAd per bidding ad unit; getAd() stays null while the auction runs, and a
     * non-null value is what isValid and canShowBidder treat as ready. Interstitial and rewarded
     * entries are removed right after showing.
     */
    private Map<String, FacebookAd> bidderMap = new HashMap<>();
    /**
     * Load listeners for bidding ad units, kept so the helpers can report results later; destroy
     * removes them.
     */
    private Map<String, IAdLoadListener> bidderLoadListenerMap = new HashMap<>();
    /**
     * Show listeners stored by the bidding interstitial and rewarded show paths before the helper
     * shows the ad.
     */
    private Map<String, IAdShowListener> bidderShowListenerMap = new HashMap<>();
    /**
     * Banner currently attached to a container per ad unit; a new show destroys the previous one
     * before replacing it.
     */
    private Map<String, Ad> showedBannerMap = new HashMap<>();

    /**
     * Single helper instances shared by all ad units, each created on first use by its init
     * method; setAdUnitId is called before each load so the helper works on the unit being loaded.
     */
    FacebookBidderBanner mFacebookBidderBanner;
    FacebookBidderInterstital mFacebookBidderInterstital;
    FacebookBidderRewarded mFacebookBidderRewarded;
    /**
     * Set by init and exposed through getmApplication.
     */
    Application mApplication;
    /**
     * Filled by setBidderLoadListener and read through getmIbidderLoadListener; neither destroy
     * nor reset clears it.
     */
    HashMap<String, IBidderLoadListener> mBidderLoadListenerMap = new HashMap<>();
    /**
     * Activity captured at native and bidding loads; showNativeAd inflates layouts with it, and
     * checkAndInitWeakRefActivity decides when it is replaced.
     */
    private WeakReference<Activity> weakRefActivity;
    /**
     * Boxed flags overwritten from config by initializeBiddingKit; a key that is present with a
     * null value leaves the field null.
     */
    private Boolean fbConfigBidding = false; //default sdk no fb token bidder
    private Boolean applovinConfigBidding = false; //default sdk no applovin token bidder
    /**
     * Set to true from the AppLovin initialization callback.
     */
    private Boolean applovinInitSuccess = false;


    /**
     * Overload for errors already in adapter form; forwards them unchanged.
     */
    static void onLoadError(String adUnitId, AdError error, IAdLoadListener loadListener) {
        loadListener.onError(adUnitId, error);
    }

    /**
     * Maps SDK error codes: 1001 becomes NoFill, 1000 becomes NetwrokError and 1002 becomes
     * AdLoadFail_FB_TOO_FREQUENCY, the last two with the SDK message attached. Any other code
     * becomes AdLoadFail with code and message embedded, so code 2000 with message m yields
     * facebook:errorCode=2000:msg=m. Callers check loadListener for null before calling.
     */
    static void onLoadError(String adUnitId, com.facebook.ads.AdError error, IAdLoadListener loadListener) {
        if (error.getErrorCode() == 1001) {
            loadListener.onError(adUnitId, AdError.NoFill);
        } else if (error.getErrorCode() == 1000) {
            loadListener.onError(adUnitId, AdError.NetwrokError.extra(error.getErrorMessage()));
        } else if (error.getErrorCode() == 1002) {
            loadListener.onError(adUnitId, AdError.AdLoadFail_FB_TOO_FREQUENCY.extra(error.getErrorMessage()));
        } else {
            loadListener.onError(adUnitId, AdError.AdLoadFail.extra("facebook:errorCode=" + error.getErrorCode() + ":msg=" + error.getErrorMessage()));
        }
    }

    /**
     * After ad load error, it will be destroyed, so need remove from adMap
     *
     * @param adUnitId - key
     */
    @Override
    public void destroy(String adUnitId) {
        // Called from every load and show error callback and from isValid for invalidated ads, so
        // the ad unit id may be absent from some or all maps; each step checks containsKey first.
        LogUtil.i(TAG, "destroy() adUnitId = "+adUnitId);
        if (adMap != null && adMap.containsKey(adUnitId)) {
            Ad ad = adMap.get(adUnitId);
            // Native ads release their registered views before being destroyed, so no view keeps
            // using the destroyed ad.
            if (ad instanceof NativeAd) {
                ((NativeAd) ad).unregisterView();
            }
            ad.destroy();
            adMap.remove(adUnitId);
        }
        // Shown natives for this unit are destroyed too, so destroy also clears ads still on
        // screen from earlier shows.
        if (keptNativeMap != null && keptNativeMap.containsKey(adUnitId)) {
            List<Ad> keptList = keptNativeMap.get(adUnitId);
            for (Ad ad : keptList) {
                ad.destroy();
            }
            keptNativeMap.remove(adUnitId);
        }
        // A bidding entry first destroys the SDK ad it wraps, when there is one, and then the
        // wrapper itself.
        if (bidderMap != null && bidderMap.containsKey(adUnitId)) {
            FacebookAd ad = bidderMap.get(adUnitId);
            if (ad != null && ad.getAd() instanceof Ad) {
                ((Ad) ad.getAd()).destroy();
            }
            ad.destroy();
            bidderMap.remove(adUnitId);
        }
        // Listener entries are dropped even when no bidding ad exists, so a later helper callback
        // for this unit finds no listener.
        bidderLoadListenerMap.remove(adUnitId);
        bidderShowListenerMap.remove(adUnitId);
    }

    /**
     * Destroys the banner currently shown for the ad unit.
     *
     * @param adUnitId - key
     */
    @Override
    public void destroyShowedBanner(String adUnitId) {
        // Only showedBannerMap is touched, so a banner already preloaded into adMap for the next
        // show survives.
        if (showedBannerMap.containsKey(adUnitId)) {
            showedBannerMap.get(adUnitId).destroy();
            showedBannerMap.remove(adUnitId);
        }
    }

    @Override
    public void reset() {
        // Destroys every ad in the four ad maps and empties them; the listener maps,
        // mBidderLoadListenerMap and the helper instances are left as they are.
        super.reset();
        if (adMap != null) {
            for (Ad ad : adMap.values()) {
                ad.destroy();
            }
            adMap.clear();
        }
        for (Ad ad : showedBannerMap.values()) {
            ad.destroy();
        }
        showedBannerMap.clear();

        if (keptNativeMap != null) {
            for (List<Ad> list : keptNativeMap.values()) {
                for (Ad ad : list) {
                    ad.destroy();
                }
            }
            keptNativeMap.clear();
        }

        if (bidderMap != null) {
            for (FacebookAd ad : bidderMap.values()) {
                ad.destroy();
            }
            bidderMap.clear();
        }
    }

    /**
     * Returns true only when the ad unit has no entry in bidderMap or adMap, with bidding entries
     * checked first. A ready ad is reported through onSuccess and an unfinished one through
     * AdIsLoading; both return false so the caller does not start a second load.
     */
    @Override
    public boolean canLoad(String adUnitId, IAdLoadListener loadListener) {
        if (bidderMap.containsKey(adUnitId)) {
            if (isValid(adUnitId)) {
                LogUtil.i(TAG, "ad is available");
                if (loadListener != null) {
                    loadListener.onSuccess(adUnitId);
                }
                return false;
            } else {
                LogUtil.i(TAG, "ad is loading");
                if (loadListener != null) {
                    loadListener.onError(adUnitId, AdError.AdIsLoading);
                }
                return false;
            }
        }
        if (adMap.containsKey(adUnitId)) {
            if (isValid(adUnitId)) {
                LogUtil.i(TAG, "ad is available");
                if (loadListener != null) {
                    loadListener.onSuccess(adUnitId);
                }
                return false;
            } else if (adMap.containsKey(adUnitId)) {
                LogUtil.i(TAG, "ad is loading");
                if (loadListener != null) {
                    loadListener.onError(adUnitId, AdError.AdIsLoading);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * A bidding ad is ready once its wrapper holds an ad; otherwise the adMap entry is checked by
     * its SDK type. An AdView counts as loaded whenever it is in adMap, so for banners presence
     * alone decides, and any other Ad type is never valid. The result is false when the id is in
     * neither map.
     */
    @Override
    public boolean isValid(String adUnitId) {
        if (bidderMap.containsKey(adUnitId)) {
            if (bidderMap.get(adUnitId).getAd() != null) {
                return true;
            }
        }
        if (adMap.containsKey(adUnitId)) {
            Ad ad = adMap.get(adUnitId);
            boolean result = false;
            if (ad instanceof RewardedVideoAd) {
                result = ((RewardedVideoAd) ad).isAdLoaded();
            } else if (ad instanceof InterstitialAd) {
                result = ((InterstitialAd) ad).isAdLoaded();
            } else if (ad instanceof NativeAd) {
                result = ((NativeAd) ad).isAdLoaded();
            } else if (ad instanceof AdView) {
                result = true;
            }
            // A loaded but invalidated ad is destroyed only when mainThread() is true, freeing the
            // slot for the next load; either way it is reported invalid.
            if (result && ad.isAdInvalidated() && mainThread()) {
                destroy(adUnitId);
            }
            return result && !ad.isAdInvalidated();
        }
        return false;
    }

    /**
     * Banners load once with auto refresh disabled; a new creative comes only from a new load
     * after the shown banner has left adMap. The entry goes into adMap before loadAd, so a
     * repeated call sees it through canLoad.
     */
    @Override
    public void loadBannerAd(String adUnitId, Activity activity, BannerSize bannerSize, final IAdLoadListener loadListener) {
        super.loadBannerAd(adUnitId, activity, bannerSize, loadListener);
        if (!canLoad(adUnitId, loadListener)) return;
        AdView adView = new FbBannerView(activity.getApplicationContext(), adUnitId, getAdSize(bannerSize));
        adMap.put(adUnitId, adView);
        adView.disableAutoRefresh();
        // Load-time listener: it reports only load success or failure, and click or impression
        // events here are merely logged; showBannerAd replaces it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                LogUtil.w(TAG, "bannerAd load Fail: " + adUnitId + ":" + error.getErrorCode() + ":" + error.getErrorMessage());
                if (loadListener != null) {
                    onLoadError(adUnitId, error, loadListener);
                }
                // Removing the failed entry lets the next canLoad return true, so the caller can
                // retry.
                destroy(adUnitId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.i(TAG, "bannerAd loaded: " + adUnitId);
                if (loadListener != null) {
                    loadListener.onSuccess(adUnitId);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.w(TAG, "onAdClicked called when load");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.w(TAG, "onLoggingImpression called when load");
            }
        });
        adView.loadAd();
    }

    /**
     * Same flow as loadBannerAd: the InterstitialAd is registered in adMap before loadAd, and
     * showInterstitialAd replaces its load listener. Display, dismiss, click and impression events
     * before show are only logged.
     */
    @Override
    public void loadInterstitialAd(String adUnitId, Activity activity, final IAdLoadListener loadListener) {
        super.loadInterstitialAd(adUnitId, activity, loadListener);
        if (!canLoad(adUnitId, loadListener)) return;
        InterstitialAd interstitialAd = new InterstitialAd(activity.getApplicationContext(), adUnitId);
        adMap.put(adUnitId, interstitialAd);
        final InterstitialAdListener fbInterstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                LogUtil.w(TAG, "onInterstitialDisplayed called when load");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                LogUtil.w(TAG, "onInterstitialDismissed called when load");
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                LogUtil.w(TAG, "interstitialAd load Fail: " + adUnitId + ":" + error.getErrorCode() + ":" + error.getErrorMessage());
                if (loadListener != null) {
                    onLoadError(adUnitId, error, loadListener);
                }
                destroy(adUnitId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.i(TAG, "interstitialAd loaded: " + adUnitId);
                if (loadListener != null) {
                    loadListener.onSuccess(adUnitId);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.w(TAG, "onAdClicked called when load");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.w(TAG, "onLoggingImpression called when load");
            }
        };
        interstitialAd.setAdListener(fbInterstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Same flow as the interstitial load; the extended listener also receives completion, close
     * and activity-destroyed events, which are only logged at load time.
     */
    @Override
    public void loadRewardedVideoAd(String adUnitId, Activity activity, final IAdLoadListener loadListener) {
        super.loadRewardedVideoAd(adUnitId, activity, loadListener);
        if (!canLoad(adUnitId, loadListener)) return;
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(activity.getApplicationContext(), adUnitId);
        adMap.put(adUnitId, rewardedVideoAd);

        final RewardedVideoAdExtendedListener fbRewardedVideoAdListener = new RewardedVideoAdExtendedListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                LogUtil.w(TAG, "rewardedVideoAd load Fail: " + adUnitId + ":" + error.getErrorCode() + ":" + error.getErrorMessage());
                if (loadListener != null) {
                    onLoadError(adUnitId, error, loadListener);
                }
                destroy(adUnitId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.i(TAG, "rewardedVideoAd loaded: " + adUnitId);
                if (loadListener != null) {
                    loadListener.onSuccess(adUnitId);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.w(TAG, "onAdClicked called when load");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.w(TAG, "onLoggingImpression called when load");
            }

            @Override
            public void onRewardedVideoCompleted() {
                LogUtil.w(TAG, "onRewardedVideoCompleted called when load");
            }

            @Override
            public void onRewardedVideoClosed() {
                LogUtil.w(TAG, "onRewardedVideoClosed called when load");
            }

            @Override
            public void onRewardedVideoActivityDestroyed() {
                LogUtil.w(TAG, "onRewardedVideoActivityDestroyed called when load");
            }
        };

        rewardedVideoAd.setAdListener(fbRewardedVideoAdListener);
        rewardedVideoAd.loadAd();
    }

    /**
     * Also records the activity, because showNativeAd inflates the native layout with it rather
     * than with the application context.
     */
    @Override
    public void loadNativeAd(String adUnitId, Activity activity, final IAdLoadListener loadListener) {
        super.loadNativeAd(adUnitId, activity, loadListener);
        if (!canLoad(adUnitId, loadListener)) return;

        checkAndInitWeakRefActivity(activity);

        NativeAdBase nativeAd = new com.facebook.ads.NativeAd(activity.getApplicationContext(), adUnitId);
        adMap.put(adUnitId, nativeAd);

        final NativeAdListener fbNativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                LogUtil.w(TAG, "nativeAd load Fail: " + adUnitId + ":" + error.getErrorCode() + ":" + error.getErrorMessage());
                if (loadListener != null) {
                    onLoadError(adUnitId, error, loadListener);
                }
                destroy(adUnitId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.i(TAG, "nativeAd loaded: " + adUnitId);
                if (loadListener != null) {
                    loadListener.onSuccess(adUnitId);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.w(TAG, "onAdClicked called when load");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.w(TAG, "onLoggingImpression called when load");
            }

            // Media download is only logged; success is reported from onAdLoaded without waiting
            // for media.
            @Override
            public void onMediaDownloaded(Ad ad) {
                LogUtil.i(TAG, "nativeAd media downloaded");
            }
        };
        nativeAd.setAdListener(fbNativeAdListener);
        nativeAd.loadAd();
    }


    /**
     * Bidding load: after the canLoad gate, a FacebookAd placeholder without an ad is stored, so
     * canLoad reports this unit as loading until an ad is set on it. The load listener is saved
     * for the helper to call. The waterfall is built from the JSON before the bid token task
     * starts.
     */
    @Override
    public void loadBidderInterstitialAd(String adUnitId, Activity activity, IAdLoadListener loadListener, JSONObject jSONObject) {
        super.loadBidderInterstitialAd(adUnitId, activity, loadListener, jSONObject);

        LogUtil.i(TAG, "loadBidderInterstitialAd() try load adUnitId = " + adUnitId);

        if (!canLoad(adUnitId, loadListener)) return;

        LogUtil.i(TAG, "loadBidderInterstitialAd() begin load adUnitId = " + adUnitId);

        checkAndInitWeakRefActivity(activity);

        initFacebookInterstital();

        // The shared helper is pointed at this ad unit before its waterfall is created.
        mFacebookBidderInterstital.setAdUnitId(adUnitId);

        bidderMap.put(adUnitId, new FacebookAd(AdType.INTERSTITIAL));

        bidderLoadListenerMap.put(adUnitId, loadListener);

        mFacebookBidderInterstital.createBidderingWaterfall(adUnitId, jSONObject);
        mFacebookBidderInterstital.executeBidTokenTask();
    }

    /**
     * Bidding banner load, following the same steps as loadBidderInterstitialAd with the banner
     * helper and an AdType.BANNER placeholder.
     */
    @Override
    public void loadBidderBannerAd(String adUnitId, Activity activity, IAdLoadListener loadListener, JSONObject jSONObject) {
        super.loadBidderInterstitialAd(adUnitId, activity, loadListener, jSONObject);

        if (!canLoad(adUnitId, loadListener)) return;
        initFacebookBanner();
        LogUtil.i(TAG, "loadBidderBannerAd() adUnitId = " + adUnitId);

        checkAndInitWeakRefActivity(activity);

        mFacebookBidderBanner.setAdUnitId(adUnitId);

        bidderMap.put(adUnitId, new FacebookAd(AdType.BANNER));

        bidderLoadListenerMap.put(adUnitId, loadListener);

        mFacebookBidderBanner.createBidderingWaterfall(adUnitId, jSONObject);
        mFacebookBidderBanner.executeBidTokenTask();
    }

    /**
     * Replaces the stored activity only when none is held, it has been collected, or it is
     * finishing; a different live activity passed later is ignored. For example, with activity A
     * still running, a load from activity B keeps A.
     */
    private void checkAndInitWeakRefActivity(Activity activity) {
        if (weakRefActivity == null || weakRefActivity.get() == null || weakRefActivity.get().isFinishing()) {
            weakRefActivity = new WeakReference<>(activity);
        }
    }

    /**
     * Bidding rewarded load, following the same steps as loadBidderInterstitialAd with the
     * rewarded helper and an AdType.REWARDED placeholder.
     */
    @Override
    public void loadBidderRewardedAd(String adUnitId, Activity activity, IAdLoadListener loadListener, JSONObject jSONObject) {
        super.loadBidderInterstitialAd(adUnitId, activity, loadListener, jSONObject);

        LogUtil.i(TAG, "loadBidderRewardedAd() try load adUnitId = " + adUnitId);

        if (!canLoad(adUnitId, loadListener)) return;

        LogUtil.i(TAG, "loadBidderRewardedAd() begin load adUnitId = " + adUnitId);

        checkAndInitWeakRefActivity(activity);

        initFacebookRewarded();

        mFacebookBidderRewarded.setAdUnitId(adUnitId);

        bidderMap.put(adUnitId, new FacebookAd(AdType.REWARDED));

        bidderLoadListenerMap.put(adUnitId, loadListener);

        mFacebookBidderRewarded.createBidderingWaterfall(adUnitId, jSONObject);
        mFacebookBidderRewarded.executeBidTokenTask();
    }

    /**
     * The show listener goes straight to the helper instead of into bidderShowListenerMap, and the
     * bidderMap entry stays in place after the banner is shown.
     */
    public void showBidderBannerAd(String adUnitId, ViewGroup container, IAdShowListener showListener) {
        super.showBannerAd(adUnitId, container, showListener);
        // Bidder banners are stored in bidderMap, so this goes through canShowBidder.
        if (!canShowBidder(adUnitId, showListener, AdType.BANNER)) return;

        initFacebookBanner();

        mFacebookBidderBanner.showBidderBanner(adUnitId, container, showListener);
    }

    /**
     * The show listener is stored before the helper shows the ad, so helper callbacks can find it
     * through getBidderShowListenerMap. The bidding kit is notified right after show is requested,
     * not on an impression callback. Once the entry is removed, the next canLoad returns true and
     * a new auction can start.
     */
    @Override
    public void showBidderInterstitialAd(String adUnitId, IAdShowListener showListener) {
        super.showInterstitialAd(adUnitId, showListener);
        if (!canShowBidder(adUnitId, showListener, AdType.INTERSTITIAL)) return;
        bidderShowListenerMap.put(adUnitId, showListener);

        LogUtil.i(TAG, "showBidderInterstitialAd() ");

        initFacebookInterstital();
        mFacebookBidderInterstital.showBidderInterstital(adUnitId);

        notifyBidderOnAdShow(adUnitId, AdType.INTERSTITIAL);
        /**
         * 显示一次后，key会remove; 不同于xxxxxAd的方法；
         */
        bidderMap.remove(adUnitId);
    }

    /**
     * Same sequence as showBidderInterstitialAd with the rewarded helper; the listener is stored
     * before show, and the entry is removed afterwards so a new auction can start.
     */
    @Override
    public void showBidderRewardedAd(String adUnitId, IAdShowListener showListener) {
        super.showInterstitialAd(adUnitId, showListener);
        if (!canShowBidder(adUnitId, showListener, AdType.REWARDED)) return;
        LogUtil.i(TAG, "showBidderRewardedAd() ");
        bidderShowListenerMap.put(adUnitId, showListener);
        initFacebookRewarded();
        mFacebookBidderRewarded.showBidderRewarded(adUnitId);

        notifyBidderOnAdShow(adUnitId, AdType.REWARDED);
        /**
         * 显示一次后，key会remove; 不同于xxxxxAd的方法；
         */
        bidderMap.remove(adUnitId);
    }

    /**
     * Routes the show notice to the helper that matches adType, but only if that helper has been
     * created; any other type, such as NATIVE, reaches only the base class.
     */
    @Override
    public void notifyBidderOnAdShow(String adUnitId, AdType adType) {
        super.notifyBidderOnAdShow(adUnitId, adType);

        LogUtil.i(TAG, "notifyBidderOnAdShow() adUnitId = " + adUnitId + " adType = " + adType);

        if (adType == AdType.INTERSTITIAL && mFacebookBidderInterstital != null) {
            mFacebookBidderInterstital.notifyBiddingKit(adUnitId);
        }
        if (adType == AdType.BANNER && mFacebookBidderBanner != null) {
            mFacebookBidderBanner.notifyBiddingKit(adUnitId);
        }
        if (adType == AdType.REWARDED && mFacebookBidderRewarded != null) {
            mFacebookBidderRewarded.notifyBiddingKit(adUnitId);
        }
    }

    /**
     * Moves the loaded banner out of adMap into showedBannerMap, destroying any banner previously
     * shown for this unit, so a new banner can load while this one is displayed. canShow has
     * already confirmed the entry is an AdView.
     */
    @Override
    public void showBannerAd(String adUnitId, ViewGroup container, IAdShowListener showListener) {
        super.showBannerAd(adUnitId, container, showListener);
        if (!canShow(adUnitId, showListener, AdType.BANNER)) return;
        final AdView adView = (FbBannerView) adMap.get(adUnitId);
        if (showedBannerMap.containsKey(adUnitId)) {
            showedBannerMap.get(adUnitId).destroy();
        }
        showedBannerMap.put(adUnitId, adView);
        adMap.remove(adUnitId);

        // Show-time listener: impressions and clicks now reach showListener as onADShow and
        // onADClick.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                LogUtil.w(TAG, "banner ad show error: " + error.getErrorMessage());
                if (showListener != null) {
                    showListener.onError(adUnitId, AdError.AdShowFail.extra("facebook:errorCode=" + error.getErrorCode() + ":msg=" + error.getErrorMessage()));
                }
                destroy(adUnitId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.w(TAG, "onAdLoaded when show");
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.i(TAG, "banner ad clicked: " + adUnitId);
                if (showListener != null) showListener.onADClick(adUnitId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.i(TAG, "banner ad display: " + adUnitId);
                if (showListener != null) showListener.onADShow(adUnitId);
            }
        });

        // The container is made visible and emptied, so only this banner appears in it.
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        container.addView(adView);
    }

    /**
     * The interstitial stays in adMap during and after show; this listener replaces the load
     * listener, so it also receives the reload started on dismiss.
     */
    @Override
    public void showInterstitialAd(String adUnitId, IAdShowListener showListener) {
        super.showInterstitialAd(adUnitId, showListener);
        if (!canShow(adUnitId, showListener, AdType.INTERSTITIAL)) return;

        final InterstitialAd interstitialAd = (InterstitialAd) adMap.get(adUnitId);

        final InterstitialAdListener fbInterstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                LogUtil.i(TAG, "interstitialAd ad displayed: " + adUnitId);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                LogUtil.i(TAG, "interstitialAd ad close: " + adUnitId);
                // The reload completes into this same listener, whose onAdLoaded only logs, so
                // callers learn of the refreshed ad through isValid or canLoad rather than a load
                // callback. A failed reload reports AdShowFail and destroys the entry.
                if (showListener != null) showListener.onADClose(adUnitId);
                // load the next ad once the current one is dismissed
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                LogUtil.w(TAG, "interstitialAd ad show error: " + error.getErrorMessage());
                if (showListener != null) {
                    showListener.onError(adUnitId, AdError.AdShowFail.extra("facebook:errorCode=" + error.getErrorCode() + ":msg=" + error.getErrorMessage()));
                }
                destroy(adUnitId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.w(TAG, "onAdLoaded call when ad show");
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.i(TAG, "interstitialAd ad clicked: " + adUnitId);
                if (showListener != null) showListener.onADClick(adUnitId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.i(TAG, "interstitialAd ad show: " + adUnitId);
                if (showListener != null) showListener.onADShow(adUnitId);
            }
        };
        interstitialAd.setAdListener(fbInterstitialAdListener);

        interstitialAd.show();
    }

    /**
     * Rewarded ads follow the interstitial pattern: the object stays in adMap, completion is
     * forwarded as onRewardedVideoCompleted, and close forwards onADClose before reloading.
     */
    @Override
    public void showRewardedVideoAd(String adUnitId, IAdShowListener showListener) {
        super.showRewardedVideoAd(adUnitId, showListener);
        if (!canShow(adUnitId, showListener, AdType.REWARDED)) return;
        final RewardedVideoAd rewardedVideoAd = (RewardedVideoAd) adMap.get(adUnitId);

        final RewardedVideoAdExtendedListener fbRewardedVideoAdListener = new RewardedVideoAdExtendedListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                LogUtil.w(TAG, "rewarded ad show error: " + error.getErrorMessage());
                if (showListener != null) {
                    showListener.onError(adUnitId, AdError.AdShowFail.extra("facebook:errorCode=" + error.getErrorCode() + ":msg=" + error.getErrorMessage()));
                }
                destroy(adUnitId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.w(TAG, "onAdLoaded call when ad show");
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.i(TAG, "rewarded ad clicked: " + adUnitId);
                if (showListener != null) showListener.onADClick(adUnitId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.i(TAG, "rewarded ad show: " + adUnitId);
                if (showListener != null) showListener.onADShow(adUnitId);
            }

            @Override
            public void onRewardedVideoCompleted() {
                LogUtil.i(TAG, "rewarded ad complete: " + adUnitId);
                if (showListener != null) showListener.onRewardedVideoCompleted(adUnitId);
            }

            @Override
            public void onRewardedVideoClosed() {
                LogUtil.i(TAG, "rewarded ad closed: " + adUnitId);
                if (showListener != null) showListener.onADClose(adUnitId);
                // load the next ad once the current one is closed
                rewardedVideoAd.loadAd();
            }

            @Override
            public void onRewardedVideoActivityDestroyed() {
                LogUtil.w(TAG, "onRewardedVideoActivityDestroyed: " + adUnitId);
                // The rewarded ad object is reloaded when it is closed or its activity is
                // destroyed. It stays in adMap the whole time.
                rewardedVideoAd.loadAd();
            }
        };
        rewardedVideoAd.setAdListener(fbRewardedVideoAdListener);
        rewardedVideoAd.show();
    }

    /**
     * Shown natives move from adMap into keptNativeMap before the activity check. If the check
     * fails, the ad has still left adMap and stays kept without being shown, and the next canLoad
     * starts a new load.
     */
    @Override
    public void showNativeAd(String adUnitId, ViewGroup container, int layoutResId, IAdShowListener showListener) {
        super.showNativeAd(adUnitId, container, layoutResId, showListener);
        if (!canShow(adUnitId, showListener, AdType.NATIVE)) return;
        // cache and destroy last
        final NativeAd nativeAd = (NativeAd) adMap.get(adUnitId);
        addToKeptAds(adUnitId, nativeAd);
        adMap.remove(adUnitId);
        // Depends on weakRefActivity having been set by an earlier load; this check catches only
        // an activity that has since been collected.
        if (weakRefActivity.get() == null) {
            LogUtil.w(TAG, "activity weak ref is null");
            if (showListener != null) showListener.onError(adUnitId, AdError.WeakRefActivityNull);
            return;
        }
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                LogUtil.i(TAG, "onMediaDownloaded");
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                LogUtil.w(TAG, "native ad show error: " + error.getErrorMessage());
                if (showListener != null) {
                    showListener.onError(adUnitId, AdError.AdShowFail.extra("facebook:errorCode=" + error.getErrorCode() + ":msg=" + error.getErrorMessage()));
                }
                destroy(adUnitId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.w(TAG, "onAdLoaded when show");
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.i(TAG, "native ad clicked: " + adUnitId);
                if (showListener != null) showListener.onADClick(adUnitId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.i(TAG, "native ad display: " + adUnitId);
                if (showListener != null) showListener.onADShow(adUnitId);
            }
        });

        // Clears any earlier view registration before the ad is bound to the newly inflated views.
        nativeAd.unregisterView();
        // Inflated against the container to get layout parameters but not attached, since the
        // result may still be wrapped.
        View adContentView = LayoutInflater.from(weakRefActivity.get()).inflate(layoutResId, container, false);
        // AdOptionsView needs a NativeAdLayout, so a layout whose root is not one is wrapped in a
        // new NativeAdLayout; all ids are then looked up through the wrapper.
        View adView = adContentView instanceof NativeAdLayout ? adContentView : new NativeAdLayout(weakRefActivity.get());
        if (!(adContentView instanceof NativeAdLayout)) {
            ((NativeAdLayout) adView).addView(adContentView);
        }
        // Every view except adChoicesContainer may be absent from the layout and is null-checked
        // below; adChoicesContainer is used directly, so the layout must contain it.
        TextView nativeAdTitle = adView.findViewById(R.id.adTitleTv);
        TextView nativeAdBody = adView.findViewById(R.id.adDescTv);
        MediaView nativeAdMedia = adView.findViewById(R.id.adMediaView);
        Button nativeAdCallToAction = adView.findViewById(R.id.adBtn);
        AdIconView nativeAdIcon = adView.findViewById(R.id.adIconImg);
        TextView adChoicesTv = adView.findViewById(R.id.adChoicesTv);
        ViewGroup adChoicesContainer = adView.findViewById(R.id.adChoicesContainer);

        // Create native UI using the ad metadata.
        AdOptionsView adOptionsView = new AdOptionsView(weakRefActivity.get(), nativeAd, (NativeAdLayout) adView);
        adChoicesContainer.removeAllViews();
        // The options view is inserted at index 0 after clearing, so it is the only child of the
        // container.
        adChoicesContainer.addView(adOptionsView, 0);

        if (adChoicesTv != null) adChoicesTv.setText(nativeAd.getSponsoredTranslation());

        // Set the Text.
        if (nativeAd.hasCallToAction() && nativeAdCallToAction != null) {
            // Shown with the ad's text only when the ad has a call to action and the layout has
            // the button; otherwise the button is hidden.
            nativeAdCallToAction.setVisibility(View.VISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        } else if (nativeAdCallToAction != null) nativeAdCallToAction.setVisibility(View.GONE);

        if (nativeAdTitle != null) {
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
        }
        if (nativeAdBody != null) {
            nativeAdBody.setText(nativeAd.getAdBodyText());
        }

        // Interaction is registered only when the layout has adMediaView. The button is the only
        // clickable view passed, and the icon overload is used when adIconImg exists. Without a
        // media view, nothing is registered.
        if (nativeAdMedia != null) {
            final List<View> views = new ArrayList<>();
            if (nativeAdCallToAction != null) {
                views.add(nativeAdCallToAction);
            }
            if (nativeAdIcon != null) {
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, views);
            } else {
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, views);
            }
        }
        // Unlike showBannerAd, this does not change the container's visibility.
        container.removeAllViews();
        container.addView(adView);
    }


    /**
     * Appends the ad to the unit's kept list, first removing and destroying the entry at index
     * keptAdCount - 1 while the list has more than keptAdCount - 1 items. With five kept ads, the
     * fifth (the latest added) is destroyed, the first four stay, and the new ad becomes the
     * fifth.
     */
    private void addToKeptAds(String adUnitId, Ad ad) {
        if (keptNativeMap == null) keptNativeMap = new HashMap<>();
        List<Ad> adList;
        if (!keptNativeMap.containsKey(adUnitId)) {
            adList = new ArrayList<>();
        } else {
            adList = keptNativeMap.get(adUnitId);
        }
        while (adList.size() > keptAdCount - 1) {
            Ad adToRemove = adList.remove(keptAdCount - 1);
            adToRemove.destroy();
        }
        adList.add(ad);
        keptNativeMap.put(adUnitId, adList);
    }

    /**
     * Creates the interstitial helper once, handing it this adapter so it can reach the shared
     * state; initFacebookRewarded and initFacebookBanner do the same for their helpers.
     */
    private void initFacebookInterstital() {
        if (mFacebookBidderInterstital == null) {
            mFacebookBidderInterstital = new FacebookBidderInterstital(this);
        }
    }

    private void initFacebookRewarded() {
        if (mFacebookBidderRewarded == null) {
            mFacebookBidderRewarded = new FacebookBidderRewarded(this);
        }
    }

    private void initFacebookBanner() {
        if (mFacebookBidderBanner == null) {
            mFacebookBidderBanner = new FacebookBidderBanner(this);
        }
    }

    /**
     * Records the Application and starts SDK initialization asynchronously, then sets up bidding
     * right away without waiting for the init result.
     */
    @Override
    public void init(Application application, String appId, IInitListener listener, Map<String, Object> config) {
        super.init(application, appId, listener, config);
        mApplication = application;
        if (AudienceNetworkAds.isInitialized(application)) {
            LogUtil.i(TAG, "facebook already init");
            // The early return sits inside the listener check, so with a null listener an already
            // initialized SDK still goes through the settings and initialization below.
            if (listener != null) {
                listener.onSuccess();
                return;
            }
        }

        // Test-device and debugger settings apply only when BaseMinovexAd reports it is not online.
        if (!BaseMinovexAd.isOnline()) {
            // getTestId persists its identifier, so the same test device id is registered on every
            // launch.
            AdSettings.addTestDevice(getTestId(application));

        }

        if (!BaseMinovexAd.isOnline()) {
            AdSettings.turnOnSDKDebugger(application);
        }
        // The listener receives the result later; failure is reported as PlatformInitFail with the
        // SDK message.
        AudienceNetworkAds.buildInitSettings(application)
                .withInitListener(new AudienceNetworkAds.InitListener() {
                    @Override
                    public void onInitialized(AudienceNetworkAds.InitResult result) {
                        if (result.isSuccess()) {
                            LogUtil.i(TAG, "init success");
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            LogUtil.w(TAG, "init fail: " + result.getMessage());
                            if (listener != null) {
                                listener.onError(AdError.PlatformInitFail.extra(result.getMessage()));
                            }
                        }
                    }
                })
                .initialize();

        // Runs as soon as initialize() has been requested, before its result is known.
        initializeBiddingKit(application, config);
    }

    /**
     * Bidding setup runs only when config carries FACEBOOK_BIDDER_CONFIG_TAG. If either flag is
     * true, SdkContext is initialized, with debug modes on when BaseMinovexAd is not online; the
     * AppLovin flag also starts AppLovin SDK initialization. A missing or non-Boolean value makes
     * the cast or an unboxing throw, and the catch logs it and skips the remaining steps.
     */
    private void initializeBiddingKit(Application application, Map<String, Object> config) {
        try {
            if (config == null || !config.containsKey(FACEBOOK_BIDDER_CONFIG_TAG)) {
                return;
            }
            fbConfigBidding = (Boolean) config.get(FACEBOOK_BIDDER_CONFIG_TAG);
            applovinConfigBidding = (Boolean) config.get(APPLOVIN_BIDDER_CONFIG_TAG);

            if (fbConfigBidding || applovinConfigBidding) {
                SdkContext.initialize(application);
                if (!BaseMinovexAd.isOnline()) {
                    SdkContext.setDebug(true);
                    AdSettings.setDebugBuild(true);
                }

                LogUtil.i(TAG, "initializeBiddingKit() init ____ BiddingKit ");
            }

            if (applovinConfigBidding) {
                // Initialization is asynchronous; applovinInitSuccess becomes true only when this
                // callback fires.
                AppLovinSdk.initializeSdk(application, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                        LogUtil.i(TAG, "Applovin sdk init success ");
                        applovinInitSuccess = true;
                    }
                });
                LogUtil.i(TAG, "initializeBiddingKit() init _____ applovin ____ bidding ");
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "initializeBiddingKit() init facebook bidding exception = " + e.getMessage());
        }
    }

    @Override
    public String getPlatform() {
        return Platform.FACEBOOK.getName();
    }

    @Override
    public String getSDKVersion() {
        return BaseMinovexAd.getVersion();
    }


    @Override
    public String getPlatformVersion() {
        return "5.6.0.12noprovider";
    }

    /**
     * Returns a per-install identifier stored in the FBAdPrefs preferences under deviceIdHash. A
     * random UUID is created the first time, or whenever the stored value is empty. apply() writes
     * asynchronously, but the value is returned at once.
     */
    public static String getTestId(Context context) {


        SharedPreferences preferences = context.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE);
        String deviceIdHash = preferences.getString("deviceIdHash", null);
        if (TextUtils.isEmpty(deviceIdHash)) {
            deviceIdHash = UUID.randomUUID().toString();
            preferences.edit().putString("deviceIdHash", deviceIdHash).apply();
        }
        return deviceIdHash;
    }

    /**
     * Maps HEIGHT_SMALL to BANNER_HEIGHT_50, HEIGHT_MEDIUM to BANNER_HEIGHT_90 and HEIGHT_LARGE to
     * RECTANGLE_HEIGHT_250; any other value keeps BANNER_HEIGHT_50, and a null size throws in the
     * switch.
     */
    static AdSize getAdSize(BannerSize bannerSize) {
        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        switch (bannerSize) {
            case HEIGHT_SMALL:
                adSize = AdSize.BANNER_HEIGHT_50;
                break;
            case HEIGHT_MEDIUM:
                adSize = AdSize.BANNER_HEIGHT_90;
                break;
            case HEIGHT_LARGE:
                adSize = AdSize.RECTANGLE_HEIGHT_250;
                break;
            default:
        }
        return adSize;
    }


    /**
     * A later call for the same ad unit replaces the earlier listener.
     */
    @Override
    public void setBidderLoadListener(String adUnitId, IBidderLoadListener listener) {
        mBidderLoadListenerMap.put(adUnitId, listener);
    }

    public Application getmApplication() {
        return mApplication;
    }

    public Boolean getFbConfigBidding() {
        return fbConfigBidding;
    }

    /**
     * Returns the AppLovin bidding flag read from config.
     */
    public Boolean getApplovinConfigBiddingAndInitSuccess() {
        return applovinConfigBidding;
    }

    /**
     * Returns the reference itself; it is null until a native or bidding load has run.
     */
    public WeakReference<Activity> getWeakRefActivity() {
        return weakRefActivity;
    }

    public IBidderLoadListener getmIbidderLoadListener(String adUnitId) {
        return mBidderLoadListenerMap.get(adUnitId);
    }

    /**
     * These getters return the live maps, not copies, so helper changes affect canLoad, isValid
     * and destroy here.
     */
    public Map<String, FacebookAd> getBidderMap() {
        return bidderMap;
    }

    public Map<String, IAdLoadListener> getBidderLoadListenerMap() {
        return bidderLoadListenerMap;
    }

    public Map<String, IAdShowListener> getBidderShowListenerMap() {
        return bidderShowListenerMap;
    }

    /**
     * Checks validity first, then that the adMap entry is the SDK type for adType. An ad that is
     * valid only through bidderMap has no adMap entry, so the null fails every instanceof and the
     * caller gets AdTypeMismatch. For example, a bidding interstitial passed to showInterstitialAd
     * is refused this way.
     */
    private boolean canShow(String adUnitId, IAdShowListener showListener, AdType adType) {
        boolean isValid = isValid(adUnitId);
        if (isValid != true) {
            LogUtil.w(TAG, "try to show an invalid ad: " + adUnitId);
            if (showListener != null) {
                showListener.onError(adUnitId, AdError.InvalidAd);
            }
            return false;
        }

        Ad ad = adMap.get(adUnitId);
        boolean adTypeMatch = false;
        switch (adType) {
            case BANNER:
                adTypeMatch = ad instanceof AdView;
                break;
            case INTERSTITIAL:
                adTypeMatch = ad instanceof InterstitialAd;
                break;
            case REWARDED:
                adTypeMatch = ad instanceof RewardedVideoAd;
                break;
            case NATIVE:
                adTypeMatch = ad instanceof NativeAd;
                break;
            default:
        }
        if (!adTypeMatch) {
            LogUtil.i(TAG, "ad type not match");
            if (showListener != null) {
                showListener.onError(adUnitId, AdError.AdTypeMismatch);
            }
            return false;
        }

        return true;
    }

    /**
     * Requires a bidderMap entry whose wrapper holds an ad. A unit that is valid only through
     * adMap passes isValid but is refused at the containsKey check, without any call to
     * showListener.
     */
    private boolean canShowBidder(String adUnitId, IAdShowListener showListener, AdType adType) {
        boolean isValid = isValid(adUnitId);
        if (isValid != true) {
            LogUtil.w(TAG, "try to show an invalid ad: " + adUnitId);
            if (showListener != null) {
                showListener.onError(adUnitId, AdError.InvalidAd);
            }
            return false;
        }

        if (bidderMap.containsKey(adUnitId) == false) {
            return false;
        }

        return bidderMap.get(adUnitId).getAd() != null;
    }
}
