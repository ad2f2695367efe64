/*
 * Connects the AppLovin SDK to the mediation Adapter contract for interstitial, banner and
 * rewarded ads, and rejects native ads with AdTypeNotSupport. init builds the SDK settings and
 * starts initialization, and every load method is refused until the initialization callback sets
 * mInitSuccess. Each accepted load puts an entry into adMap under the ad unit id, fills it from
 * the SDK load callback and reports to the caller's load listener; a failed load is mapped to an
 * AdError and the id is destroyed. Show methods check the entry through canShow, take it out of
 * adMap and forward SDK display, click, hide and reward events to the show listener. Shown banners
 * move to showedBannerMap until destroyShowedBanner or reset, and interstitial and rewarded shows
 * need the activity kept weakly from a load or from setMainActivity.
 */
package com.minovex.adsdk.mediation.applovin;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.BaseMinovexAd;
import com.minovex.adsdk.common.IInitListener;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ApplovinAdapter extends Adapter {
    private static String TAG = "ADSDK_ApplovinAdapter";

    /**
     * Pending and loaded ads keyed by ad unit id. An entry is put before the SDK request starts,
     * so canLoad can see a load in progress, and it leaves the map on show, on failure or through
     * destroy.
     */
    private Map<String, Ad> adMap = new HashMap<>();
    /**
     * Banners that showBannerAd has moved out of adMap; showing the same id again destroys the
     * previous entry first.
     */
    private Map<String, Ad> showedBannerMap = new HashMap<>();//已展示的banner
    /**
     * Set only in the SDK initialization callback; while it is false every load method reports
     * AdLoadFail and returns.
     */
    private boolean mInitSuccess = false;
    private AppLovinSdk appLovinSdk;
    /**
     * Activity whose application context is used for interstitial and rewarded shows. It is held
     * weakly, so once it is cleared a show reports WeakRefActivityNull.
     */
    private WeakReference<Activity> weakRefActivity;
    /**
     * Created lazily in loadRewardedVideoAd; one incentivized interstitial per ad unit id, reused
     * across preloads until destroy or reset removes it.
     */
    private Map<String, AppLovinIncentivizedInterstitial> rewardedLoaderMap;

    /**
     * Returns true only when isValid passes for the id and the stored entry was created for the
     * requested type; otherwise it reports InvalidAd or AdTypeMismatch to the listener, if there
     * is one, and returns false.
     */
    private boolean canShow(String adUnitId, Adapter.IAdShowListener showListener, AdType type) {
        if (!isValid(adUnitId)) {
            LogUtil.w(TAG, "try to show an invalid ad: " + adUnitId);
            if (showListener != null) {
                showListener.onError(adUnitId, AdError.InvalidAd);
            }
            return false;
        }

        // isValid has just returned true, which requires a non-null entry under this key, so
        // adInfo is not null here.
        Ad adInfo = adMap.get(adUnitId);
        boolean isType = adInfo.getAdType() == type;
        if (!isType) {
            LogUtil.i(TAG, "ad type not match");
            if (showListener != null) {
                showListener.onError(adUnitId, AdError.AdTypeMismatch);
            }
            return false;
        }

        return true;
    }

    /**
     * return false if the activity is already the referenced one, else true
     * (the reference is only updated for a non-null activity)
     */
    private boolean checkAndInitWeakRefActivity(Activity activity) {
        // Example: with no reference yet and a null activity, true is returned but nothing is
        // stored. With a reference cleared by the garbage collector and a null activity, get()
        // equals activity, so false is returned.
        if (weakRefActivity == null || weakRefActivity != null && weakRefActivity.get() != activity) {
            if (activity != null) {
                LogUtil.i(TAG, " update MainActivity " + activity);
                weakRefActivity = new WeakReference<>(activity);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * HEIGHT_SMALL, any other value and null all give BANNER, HEIGHT_MEDIUM gives LEADER and
     * HEIGHT_LARGE gives MREC.
     */
    private static AppLovinAdSize getAdSize(BannerSize bannerSize) {
        AppLovinAdSize adaptiveSize = AppLovinAdSize.BANNER;
        if (bannerSize == BannerSize.HEIGHT_SMALL) {
            adaptiveSize = AppLovinAdSize.BANNER;
        } else if (bannerSize == BannerSize.HEIGHT_MEDIUM) {
            adaptiveSize = AppLovinAdSize.LEADER;
        } else if (bannerSize == BannerSize.HEIGHT_LARGE) {
            adaptiveSize = AppLovinAdSize.MREC;
        }

        return adaptiveSize;
    }

    @Override
    public void init(Application application, String appId, final IInitListener initListener, Map<String, Object> extraParams) {
        super.init(application, appId, initListener, extraParams);

        try {
            // Do-not-sell is set from hasUserConsent, which is false on this path, before the SDK
            // instance is created.
            boolean hasUserConsent = false;
            AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings();
            AppLovinPrivacySettings.setDoNotSell(hasUserConsent, application);
            // Verbose SDK logging is on whenever BaseMinovexAd.isRelease() returns false.
            appLovinSdkSettings.setVerboseLogging(!BaseMinovexAd.isRelease());

            // 如果使用测试id，则处理
            if (!BaseMinovexAd.isOnline()) {
                // 设备id
                appLovinSdkSettings.setTestDeviceAdvertisingIds(Arrays.asList(new String[]{"c7fbb7cf-e65c-4395-94f7-d68712e740c3"}));
            }

            // appId is passed as the SDK key; the instance kept here serves every later load, show
            // and rewarded loader.
            appLovinSdk = AppLovinSdk.getInstance(appId, appLovinSdkSettings, application);
            appLovinSdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                    LogUtil.i(TAG, "applovin init success");

                    // Consent is set to true only once initialization has succeeded.
                    AppLovinPrivacySettings.setHasUserConsent(true, application);

                    // Set before onSuccess, so a load started from inside the listener passes the
                    // mInitSuccess check.
                    mInitSuccess = true;
                    if (initListener != null) {
                        initListener.onSuccess();
                    }
                }
            });
        } catch (Exception e) {
            // initListener is not called on this path, and mInitSuccess stays false, so later
            // loads report AdLoadFail.
            e.printStackTrace();

            mInitSuccess = false;
            LogUtil.i(TAG, "init applovin exception = " + e.toString());
        }
    }

    @Override
    public boolean canLoad(String adUnitId, IAdLoadListener listener) {
        // Returns false and answers the listener when no new request should start: a valid stored
        // ad gives onSuccess and an entry whose isLoading() is true gives AdIsLoading. Any other
        // case, including an unknown id, returns true; an expired entry may be destroyed by the
        // isValid call on the way.
        if (adMap.containsKey(adUnitId)) {
            if (isValid(adUnitId)) {
                if (listener != null) {
                    listener.onSuccess(adUnitId);
                }
                return false;
            } else {
                // 如果正在loading中的ad，不再次loading
                Ad adInfo = adMap.get(adUnitId);
                if (adInfo != null && adInfo.isLoading()) {
                    LogUtil.i(TAG, "ad is loading");
                    if (listener != null) {
                        listener.onError(adUnitId, AdError.AdIsLoading);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void loadInterstitialAd(final String adUnitId, Activity activity, final IAdLoadListener loadListener) {
        super.loadInterstitialAd(adUnitId, activity, loadListener);
        try {
            if (!canLoad(adUnitId, loadListener)) {
                return;
            }

            if (!mInitSuccess) {
                if (loadListener != null) {
                    loadListener.onError(adUnitId, AdError.AdLoadFail.extra("not init success, can not loadInterstitialAd"));
                }
                LogUtil.i(TAG, "not init success, can not loadInterstitialAd");
                return;
            }

            // Only the side effect matters here: the activity is kept for the later
            // showInterstitialAd call.
            checkAndInitWeakRefActivity(activity);
            // Put before the request, so a repeated load for this id is answered by canLoad while
            // this one is in flight, and adReceived has an entry to fill.
            adMap.put(adUnitId, new Ad<AppLovinAd>(AdType.INTERSTITIAL));

            appLovinSdk.getAdService().loadNextAdForZoneId(adUnitId, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    LogUtil.i(TAG, "loadInterstitialAd() adReceived: " + adUnitId);
                    // destroy or reset may have removed the entry while the request was running;
                    // the received ad is then not stored.
                    if (adMap.containsKey(adUnitId)) {
                        adMap.get(adUnitId).setAd(appLovinAd);
                    }
                    if (loadListener != null) {
                        loadListener.onSuccess(adUnitId);
                    }
                }

                @Override
                public void failedToReceiveAd(int i) {
                    LogUtil.w(TAG, "loadInterstitialAd() failedToReceiveAd: " + adUnitId + ": " + i);
                    // The mapped error is reported first, then destroy removes the entry so the
                    // next load for this id is accepted by canLoad.
                    onLoadFail(adUnitId, loadListener, i);
                    destroy(adUnitId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "loadInterstitialAd exception = " + e.toString());

            // Clears any entry stored before the exception, so canLoad does not keep treating this
            // id as loading.
            destroy(adUnitId);
        }
    }

    @Override
    public void loadBannerAd(final String adUnitId, final Activity activity, BannerSize bannerSize, final IAdLoadListener loadListener) {
        super.loadBannerAd(adUnitId, activity, bannerSize, loadListener);
        try {
            if (!canLoad(adUnitId, loadListener)) {
                return;
            }

            if (!mInitSuccess) {
                if (loadListener != null) {
                    loadListener.onError(adUnitId, AdError.AdLoadFail.extra(" not init success, can not loadBanner"));
                }
                LogUtil.i(TAG, "not init success, can not loadBanner");
                return;
            }

            // A new view is built for each accepted load, sized through getAdSize and bound to the
            // application context.
            final AppLovinAdView adView = new AppLovinAdView(appLovinSdk,
                    getAdSize(bannerSize), adUnitId, activity.getApplicationContext());
            adMap.put(adUnitId, new Ad<AppLovinAdView>(AdType.BANNER));

            adView.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    LogUtil.i(TAG, "loadBannerAd() adReceived: " + adUnitId);
                    if (adMap.containsKey(adUnitId)) {
                        // For banners the stored object is the view itself rather than the
                        // received AppLovinAd, because showBannerAd adds it to a container.
                        adMap.get(adUnitId).setAd(adView);
                    }
                    if (loadListener != null) {
                        loadListener.onSuccess(adUnitId);
                    }
                }

                @Override
                public void failedToReceiveAd(int i) {
                    LogUtil.w(TAG, "loadBannerAd() failedToReceiveAd:" + adUnitId + ": " + i);
                    onLoadFail(adUnitId, loadListener, i);
                    destroy(adUnitId);
                }
            });
            // The load listener is set first, so it is in place whenever loadNextAd reports its
            // result.
            adView.loadNextAd();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "load banner exception = " + e.toString());

            destroy(adUnitId);
        }
    }

    /**
     * Maps an AppLovin error code to an AdError: 204 gives NoFill, -22 gives AdNotAvailable, -103
     * and -102 give NetwrokError, and every other code, -7 and -100 included, gives AdLoadFail.
     * Example: -102 yields NetwrokError with extra text "applovin:errorCode=-102". Nothing is
     * reported when loadListener is null.
     */
    private void onLoadFail(String adUnitId, IAdLoadListener loadListener, int errorCode) {
        LogUtil.w(TAG, "onLoadFail: " + adUnitId + ": " + errorCode);
        if (loadListener != null) {
            if (errorCode == 204) {
                loadListener.onError(adUnitId, AdError.NoFill);
            } else if (errorCode == -22) {
                loadListener.onError(adUnitId, AdError.AdNotAvailable);
            } else if (errorCode == -7 || errorCode == -100) {
                loadListener.onError(adUnitId, AdError.AdLoadFail.extra("applovin:errorCode=" + errorCode));
            } else if (errorCode == -103 || errorCode == -102) {
                loadListener.onError(adUnitId, AdError.NetwrokError.extra("applovin:errorCode=" + errorCode));
            } else {
                loadListener.onError(adUnitId, AdError.AdLoadFail.extra("applovin:errorCode=" + errorCode));
            }
        }
    }

    @Override
    public void loadRewardedVideoAd(final String adUnitId, Activity activity, final IAdLoadListener loadListener) {
        super.loadRewardedVideoAd(adUnitId, activity, loadListener);
        try {
            if (!canLoad(adUnitId, loadListener)) {
                return;
            }

            if (!mInitSuccess) {
                if (loadListener != null) {
                    loadListener.onError(adUnitId, AdError.AdLoadFail.extra("not init success, can not loadRewardedVideoAd"));
                }
                LogUtil.i(TAG, "not init success, can not loadRewardedVideoAd");
                return;
            }

            // Keeps the activity for showRewardedVideoAd, whose show call needs its application
            // context.
            checkAndInitWeakRefActivity(activity);

            if (rewardedLoaderMap == null) {
                rewardedLoaderMap = new HashMap<>();
            }

            // One loader per ad unit id is created and then reused by later loads until destroy
            // removes it.
            if (!rewardedLoaderMap.containsKey(adUnitId)) {
                final AppLovinIncentivizedInterstitial appLovinIncentivizedInterstitial = AppLovinIncentivizedInterstitial.create(adUnitId, appLovinSdk);
                rewardedLoaderMap.put(adUnitId, appLovinIncentivizedInterstitial);
            }
            // The entry is put after the loader exists, so a later showRewardedVideoAd finds both
            // for this id.
            adMap.put(adUnitId, new Ad<AppLovinAd>(AdType.REWARDED));

            final AppLovinIncentivizedInterstitial loader = rewardedLoaderMap.get(adUnitId);
            // The ad is played later through this loader; the ad stored in the entry is only read
            // and removed by showRewardedVideoAd.
            loader.preload(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    LogUtil.i(TAG, "loadRewardedVideoAd()  adReceived: " + adUnitId);
                    if (adMap.containsKey(adUnitId)) {
                        adMap.get(adUnitId).setAd(appLovinAd);
                    }
                    if (loadListener != null) {
                        loadListener.onSuccess(adUnitId);
                    }
                }

                @Override
                public void failedToReceiveAd(int i) {
                    LogUtil.w(TAG, "loadRewardedVideoAd() failedToReceiveAd: " + adUnitId + ": " + i);
                    onLoadFail(adUnitId, loadListener, i);
                    // destroy also drops this id's loader, so the next load creates a new one.
                    destroy(adUnitId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            LogUtil.e(TAG, "loadRewardedVideoAd exception = " + e.toString());

            destroy(adUnitId);
        }
    }

    @Override
    public void loadNativeAd(String adUnitId, Activity activity, IAdLoadListener listener) {
        // Every native load is answered with AdTypeNotSupport after the base call.
        super.loadNativeAd(adUnitId, activity, listener);
        LogUtil.w(TAG, "not support native ad");
        if (listener != null) {
            listener.onError(adUnitId, AdError.AdTypeNotSupport);
        }
    }

    @Override
    public void showInterstitialAd(String adUnitId, final IAdShowListener showListener) {
        super.showInterstitialAd(adUnitId, showListener);

        try {
            if (!canShow(adUnitId, showListener, AdType.INTERSTITIAL)) {
                return;
            }

            // Without a live activity the show fails with WeakRefActivityNull and the loaded entry
            // stays in adMap.
            if (weakRefActivity == null || weakRefActivity.get() == null) {
                LogUtil.w(TAG, "weakRefActivity null");
                if (showListener != null) {
                    showListener.onError(adUnitId, AdError.WeakRefActivityNull);
                }
                return;
            }

            // A new dialog is created for each show from the application context of the kept
            // activity.
            AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd
                    .create(appLovinSdk, weakRefActivity.get().getApplicationContext());

            dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    LogUtil.i(TAG, "showInterstitialAd() adDisplayed: " + adUnitId);
                    if (showListener != null) {
                        showListener.onADShow(adUnitId);
                    }
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    LogUtil.i(TAG, "showInterstitialAd() adHidden: " + adUnitId);
                    if (showListener != null) {
                        showListener.onADClose(adUnitId);
                    }
                }
            });

            dialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    LogUtil.i(TAG, "showInterstitialAd() adClicked: " + adUnitId);
                    if (showListener != null) {
                        showListener.onADClick(adUnitId);
                    }
                }
            });

            // The entry is removed before rendering, so isValid is false for this id afterwards
            // and another load is needed before the next show.
            AppLovinAd inter = (AppLovinAd) adMap.get(adUnitId).getAd();
            adMap.remove(adUnitId);
            dialog.showAndRender(inter);
        } catch (Exception e) {
            // Exceptions are only logged here; showListener receives no error on this path.
            e.printStackTrace();
            LogUtil.e(TAG, "showInterstitialAd exception = " + e.toString());
        }
    }

    @Override
    public void showBannerAd(final String adUnitId, ViewGroup bannerContainer, final IAdShowListener showListener) {
        // This method has no try/catch, unlike the interstitial and rewarded shows, so exceptions
        // from it reach the caller.
        super.showBannerAd(adUnitId, bannerContainer, showListener);

        if (!canShow(adUnitId, showListener, AdType.BANNER)) {
            return;
        }

        // canShow has confirmed a BANNER entry, so adInfo is not null and holds the view stored by
        // loadBannerAd.
        final Ad adInfo = adMap.get(adUnitId);
        AppLovinAdView adView = (AppLovinAdView) adInfo.getAd();

        // A banner already shown for this id is destroyed before the new one replaces it.
        if (showedBannerMap.containsKey(adUnitId)) {
            showedBannerMap.get(adUnitId).destroy();
        }

        // Moving the entry keeps the view reachable for destroyShowedBanner while freeing adMap
        // for a new load under the same id.
        showedBannerMap.put(adUnitId, adInfo);
        adMap.remove(adUnitId);


        adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                LogUtil.i(TAG, "adDisplayed: " + adUnitId);
                if (showListener != null) {
                    showListener.onADShow(adUnitId);
                }
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                // 不回调adclose
                LogUtil.i(TAG, "adHidden: " + adUnitId);

            }
        });

        adView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                LogUtil.i(TAG, "adClicked: " + adUnitId);
                if (showListener != null) {
                    showListener.onADClick(adUnitId);
                }
            }
        });

        // The container is made visible and emptied, so it holds only this banner.
        bannerContainer.setVisibility(View.VISIBLE);
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
    }

    @Override
    public void showNativeAd(String adUnitId, ViewGroup adContainer, int layoutId, IAdShowListener listener) {
        // Native ads are not supported: every call reports AdTypeNotSupport after the base call.
        super.showNativeAd(adUnitId, adContainer, layoutId, listener);
        LogUtil.w(TAG, "not support native ad");
        if (listener != null) {
            listener.onError(adUnitId, AdError.AdTypeNotSupport);
        }
    }

    @Override
    public void showRewardedVideoAd(String adUnitId, final IAdShowListener showListener) {
        super.showRewardedVideoAd(adUnitId, showListener);
        try {
            if (!canShow(adUnitId, showListener, AdType.REWARDED)) {
                return;
            }

            // Without a live activity the show fails with WeakRefActivityNull and the entry stays
            // in adMap.
            if (weakRefActivity == null || weakRefActivity.get() == null) {
                LogUtil.w(TAG, "weakRefActivity null");
                if (showListener != null) {
                    showListener.onError(adUnitId, AdError.WeakRefActivityNull);
                }
                return;
            }

            // Removed before the loader check, so the loaded entry is consumed even if the loader
            // is missing.
            AppLovinAd rewarded = (AppLovinAd) adMap.get(adUnitId).getAd();
            adMap.remove(adUnitId);

            // Reports AdShowFail when no loader is kept for this id, for example after reset has
            // cleared rewardedLoaderMap.
            if (rewardedLoaderMap == null || !rewardedLoaderMap.containsKey(adUnitId)) {
                LogUtil.w(TAG, "rewarded loader not found: " + adUnitId);
                if (showListener != null) {
                    showListener.onError(adUnitId, AdError.AdShowFail.extra("rewarded loader not found"));
                }
                return;
            }

            final AppLovinIncentivizedInterstitial rewardInter = rewardedLoaderMap.get(adUnitId);
            // Reward, playback, display and click listeners are all passed in this one call;
            // reward completion reaches the caller through videoPlaybackEnded, not through
            // userRewardVerified.
            rewardInter.show(weakRefActivity.get().getApplicationContext(), new AppLovinAdRewardListener() {
                @Override
                public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                    LogUtil.i(TAG, "showRewardedVideoAd() userDeclinedToViewAd: " + adUnitId);
                    if (showListener != null) {
                        showListener.onADClose(adUnitId);
                    }
                }

                @Override
                public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                    LogUtil.i(TAG, "showRewardedVideoAd() userRewardVerified: " + adUnitId);

                }

                @Override
                public void userOverQuota(AppLovinAd appLovinAd, Map map) {
                    // Over quota, rejection, decline and adHidden each report onADClose, so one
                    // show can deliver it more than once.
                    LogUtil.i(TAG, "showRewardedVideoAd() userOverQuota: " + adUnitId);
                    if (showListener != null) {
                        showListener.onADClose(adUnitId);
                    }
                }

                @Override
                public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
                    LogUtil.i(TAG, "showRewardedVideoAd() userRewardRejected: " + adUnitId);
                    if (showListener != null) {
                        showListener.onADClose(adUnitId);
                    }
                }

                @Override
                public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                    // -600, logged as the user closing the video, reports onADClose; -500, -400
                    // and -300 destroy this id's entry and loader without calling the listener;
                    // any other code is ignored.
                    if (i == -600) {
                        LogUtil.w(TAG, "showRewardedVideoAd() validationRequestFailed: INCENTIVIZED_USER_CLOSED_VIDEO");
                        if (showListener != null) {
                            showListener.onADClose(adUnitId);
                        }
                    } else if (i == -500 || i == -400) {
                        LogUtil.w(TAG, "showRewardedVideoAd() validationRequestFailed: SERVER ERROR");
                        destroy(adUnitId);
                    } else if (i == -300) {
                        LogUtil.w(TAG, "showRewardedVideoAd() validationRequestFailed: SERVER INCENTIVIZED_NO_AD_PRELOADED");
                        destroy(adUnitId);
                    }
                }

            }, new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd appLovinAd) {

                }

                @Override
                public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                    LogUtil.i(TAG, "showRewardedVideoAd() videoPlaybackEnded() " + b);
                    if (b) {
                        if (showListener != null) {
                            showListener.onRewardedVideoCompleted(adUnitId);
                        }
                    }
                }
            }, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    LogUtil.i(TAG, "showRewardedVideoAd() adDisplayed: " + adUnitId);
                    if (showListener != null) {
                        showListener.onADShow(adUnitId);
                    }
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    LogUtil.i(TAG, "showRewardedVideoAd() adHidden: " + adUnitId);
                    if (showListener != null) {
                        showListener.onADClose(adUnitId);
                    }
                }
            }, new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    LogUtil.i(TAG, "showRewardedVideoAd() adClicked: " + adUnitId);
                    if (showListener != null) {
                        showListener.onADClick(adUnitId);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            LogUtil.e(TAG, "showRewardedVideoAd exception = " + e.toString());
        }
    }

    @Override
    public boolean isValid(String adUnitId) {
        // Returns true only for a stored, non-null entry whose isValid() is true. An entry whose
        // isExpired() is true is destroyed when mainThread() is true and otherwise left in place;
        // both cases return false, as does any other entry, for example one still loading.
        if (adMap.containsKey(adUnitId)) {
            Ad adInfo = adMap.get(adUnitId);
            if (adInfo != null && adInfo.isValid()) {
                return true;
            } else if (adInfo != null && adInfo.isExpired()) {
                if (mainThread()) {
                    destroy(adUnitId);
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void destroy(String adUnitId) {
        // The entry's destroy runs before it is removed; the rewarded loader for the id is removed
        // even when no entry exists. Shown banners are left to destroyShowedBanner.
        if (adMap.containsKey(adUnitId)) {
            Ad adInfo = adMap.get(adUnitId);
            adInfo.destroy();
            adMap.remove(adUnitId);
        }

        if (rewardedLoaderMap != null) {
            rewardedLoaderMap.remove(adUnitId);
        }
    }

    @Override
    public void destroyShowedBanner(String adUnitId) {
        // Destroys and forgets the banner that showBannerAd moved here; unknown ids are ignored.
        if (showedBannerMap.containsKey(adUnitId)) {
            showedBannerMap.get(adUnitId).destroy();
            showedBannerMap.remove(adUnitId);
        }
    }

    @Override
    public void reset() {
        // Destroys every pending and shown entry and empties all three maps. mInitSuccess, the SDK
        // instance and the activity reference are kept, so loads can resume without a new init.
        super.reset();
        for (Ad adInfo : adMap.values()) {
            adInfo.destroy();
        }

        adMap.clear();

        if (rewardedLoaderMap != null) {
            rewardedLoaderMap.clear();
        }

        for (Ad adInfo : showedBannerMap.values()) {
            adInfo.destroy();
        }
        showedBannerMap.clear();
    }

    @Override
    public void setMainActivity(Activity activity) {
        super.setMainActivity(activity);

        // A null activity is ignored, so the previously kept activity stays referenced.
        if (activity != null) {
            checkAndInitWeakRefActivity(activity);
        }
    }

    @Override
    public String getSDKVersion() {
        // Returns the mediation SDK's own version from BaseMinovexAd, not the AppLovin version.
        return BaseMinovexAd.getVersion();
    }

    @Override
    public String getPlatformVersion() {
        // A fixed string, not read from the AppLovin SDK at runtime.
        return "9.12.8.5";
    }

    @Override
    public String getPlatform() {
        return Platform.APPLOVIN.getName();
    }


}
