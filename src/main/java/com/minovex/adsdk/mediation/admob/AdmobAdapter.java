/*
 * Bridges a generic ad layer to the Google Mobile Ads SDK for banner, interstitial, native,
 * app-open (splash) and rewarded ads. A load puts a placeholder for its ad unit into adMap before
 * the SDK request, and the SDK callback attaches the loaded object only if that placeholder is
 * still there. A show passes canShow, takes the entry out of adMap and routes later SDK events to
 * the caller's show listener. Shown banners and native ads move to their own maps for destroy and
 * reset. A weakly held activity, refreshed by loads and setMainActivity, serves banner sizing,
 * splash views and rewarded playback.
 */
package com.minovex.adsdk.mediation.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.minovex.adsdk.common.AdSize;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.BaseMinovexAd;
import com.minovex.adsdk.common.CtxActivity;
import com.minovex.adsdk.common.R;
import com.minovex.adsdk.common.IInitListener;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.LogUtil;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *   Admob 广告 mAdapter
 */
public class AdmobAdapter extends Adapter {
    private static String TAG = "ADSDK_" + "AdmobAdapter";
    private static int keptAdCount = 5; // 原生广告，保留 5个
    /**
     * Filled at init with the hashed ANDROID_ID from getAdMobTestDeviceID; empty when that id is
     * unavailable or hashing fails.
     */
    private String testDeviceId = ""; // 测试设备 ID

    /**
     * Pending ads keyed by ad unit: an entry is put when a load starts, so canLoad and isValid can
     * see a request in flight, and is removed when the ad is shown, its load fails or the unit is
     * destroyed; each put replaces the previous entry, so a unit has at most one.
     */
    private Map<String, Ad> adMap = new HashMap<>(); // 保存 adUnitId 到广告对象的映射
    /**
     * Holds one reusable AdLoader per native unit, paired with the show listener of its latest
     * show; the map is created lazily by the first native load.
     */
    private Map<String, Pair<AdLoader, IAdShowListener>> nativeAdMap; // 原生广告, 需要添加 adUnitId ，确保是针对哪个广告位的 native 广告关闭
    private Map<String, IAdLoadListener> nativeLoadListenerMap = new HashMap<>(); // 原生广告 最近一次加载的 loadListener
    /**
     * Shown native ads per unit, capped by addToKeptAds; created lazily on the first native show
     * and released by destroy and reset.
     */
    private Map<String, List<Ad>> keptNativeMap; // 保存原生广告
    private Map<String, Ad> showedBannerMap = new HashMap<>(); // 保存 adUnitId 到广告对象的映射，区分展示前后的广告对象，destroy 时可以区分

    /**
     * Written by showBannerAd with the show time in milliseconds; read by the banner load failure
     * handler to decide whether to destroy the unit.
     */
    private Map<String, Long> showedBannerTimeMap = new HashMap<>(); // 缓存以展示的广告 广告位到 展示时间的映射

    private Application mApplication;

    /**
     * Set only by the SDK initialization callback; until then splash loads and shows are deferred
     * through the saved splash fields.
     */
    private boolean mInitSuccess = false; // 是否 初始化了

    /**
     * A non-empty value when SDK initialization completes triggers a replay of loadSplashAd with
     * the saved load parameters.
     */
    private String mSplashAdunitId = ""; // 预加载/预展示 开屏广告 时的缓存
    private Activity mSplashActivity; // 预加载开屏广告 时的缓存
    private AdSize mSplashAdSize; // 预加载开屏广告 时的缓存
    private IAdLoadListener mSplashIAdLoadListener; // 预加载开屏广告 时的缓存
    private IAdShowListener mSplashIAdShowListener; // 预展示开屏广告 时的缓存
    private ViewGroup mSplashViewGroup; // 预展示开屏广告 时的缓存

    private WeakReference<Activity> weakRefActivity; // 防止 activity 内存泄漏

    @Override
    public String getSDKVersion() {
        return BaseMinovexAd.getVersion();
    }

    /**
     * Stores the application for splash loading and test-device checks, then starts SDK
     * initialization; completion arrives through a callback, so mInitSuccess may still be false
     * when this method returns.
     */
    @Override
    public void init(final Application application, final String platformId, final IInitListener initListener, Map<String, Object> customInfo) {
        super.init(application, platformId, initListener, customInfo);
        LogUtil.i(TAG, "进入 admob init method ");
        mApplication = application;
        initAdmob(application, initListener);
        testDeviceId = getAdMobTestDeviceID(mApplication);
    }

    /**
     * The completion callback reports success to initListener without inspecting the status, marks
     * the adapter initialized and repeats any splash load attempted earlier with its saved
     * arguments.
     */
    private void initAdmob(final Context context, final IInitListener initListener) {
        MobileAds.initialize(context, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                LogUtil.i(TAG, "onInitializationComplete initializationStatus =" + initializationStatus);
                if (initListener != null) {
                    initListener.onSuccess();
                }
                // Must be set before the replay below; otherwise loadSplashAd would only save its
                // parameters again instead of loading.
                mInitSuccess = true;
                if (!TextUtils.isEmpty(mSplashAdunitId)) {
                    loadSplashAd(mSplashAdunitId, mSplashActivity, mSplashAdSize, mSplashIAdLoadListener);
                }
            }
        });
    }

    @Override
    public String getPlatform() {
        return Platform.ADMOB.getName();
    }

    /**
     * Returns true only when the unit has a pending entry that reports itself valid. A pending
     * entry that is neither valid nor still loading is destroyed here when called on the main
     * thread, so a mere query can clear stale state; off the main thread it is left in place.
     */
    @Override
    public boolean isValid(String adUnitId) {
        if (adMap.containsKey(adUnitId)) {
            if (adMap.get(adUnitId).isValid()) {
                return true;
            }
            if (!adMap.get(adUnitId).isLoading() && mainThread()) {
                destroy(adUnitId);
            }
        }
        return false;
    }

    /**
     * Releases everything held for one unit: the pending entry, the native loader with its show
     * listener, every kept native ad and the shown banner. Unknown units are ignored. Dropping the
     * loader means the next native load for the unit builds a new one.
     */
    @Override
    public void destroy(String adUnitId) {
        if (adMap.containsKey(adUnitId)) {
            Ad ad = adMap.get(adUnitId);
            ad.destroy();
            adMap.remove(adUnitId);
        }

        if (nativeAdMap != null && nativeAdMap.containsKey(adUnitId)) {
            nativeAdMap.remove(adUnitId);
        }

        if (keptNativeMap != null && keptNativeMap.containsKey(adUnitId)) {
            List<Ad> ads = keptNativeMap.get(adUnitId);
            for (Ad ad : ads) {
                ad.destroy();
            }
            keptNativeMap.remove(adUnitId);
        }

        if (showedBannerMap.containsKey(adUnitId)) {
            Ad ad = showedBannerMap.get(adUnitId);
            ad.destroy();
            showedBannerMap.remove(adUnitId);
        }
    }

    /**
     * Applies the same cleanup as destroy to every unit at once, after the superclass reset.
     */
    @Override
    public void reset() {
        super.reset();
        Collection<Ad> ads = adMap.values();
        for (Ad ad : ads) {
            ad.destroy();
        }
        adMap.clear();
        // This map holds loaders and listeners rather than ads, so it is cleared without per-item
        // destroy calls.
        if (nativeAdMap != null) {
            nativeAdMap.clear();
        }
        if (keptNativeMap != null) {
            for (List<Ad> ads1 : keptNativeMap.values()) {
                for (Ad ad : ads1) {
                    ad.destroy();
                }
            }
            keptNativeMap.clear();
        }
        for (Ad ad : showedBannerMap.values()) {
            ad.destroy();
        }
        showedBannerMap.clear();
    }

    /**
     * Releases only the banner currently on screen for the unit, leaving any pending banner in
     * adMap for a later show.
     */
    @Override
    public void destroyShowedBanner(String adUnitId) {
        if (showedBannerMap.containsKey(adUnitId)) {
            Ad ad = showedBannerMap.get(adUnitId);
            ad.destroy();
            showedBannerMap.remove(adUnitId);
        }
    }

    /**
     * Returns false, and answers the listener itself, when no new request is needed: a valid
     * pending ad yields onSuccess at once and one still loading yields AdIsLoading. Returns true
     * when there is no entry or the entry is neither valid nor loading (isValid may already have
     * destroyed it on the main thread).
     */
    @Override
    public boolean canLoad(String adUnitId, IAdLoadListener loadListener) {
        if (adMap.containsKey(adUnitId)) {
            if (isValid(adUnitId)) {
                LogUtil.i(TAG, "ad is available");
                if (loadListener != null) {
                    loadListener.onSuccess(adUnitId);
                }
                return false;
            } else if (adMap.get(adUnitId) != null && adMap.get(adUnitId).isLoading()) {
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
     * Creates an AdView on the application context, sized to the full width of the current
     * activity, and records a BANNER placeholder before requesting so canLoad sees the load in
     * progress.
     */
    @Override
    public void loadBannerAd(final String adUnitId, Activity activity, BannerSize bannerSize,
                             final IAdLoadListener loadListener) {
        super.loadBannerAd(adUnitId, activity, bannerSize, loadListener);
        if (!canLoad(adUnitId, loadListener)) {
            return;
        }

        // Must run before getAdSizeAdaptive, which reads the display from the weakly held
        // activity.
        checkAndInitWeakRefActivity(activity);

        final AdView adView = new AdView(activity.getApplicationContext());
        adMap.put(adUnitId, new Ad<>(AdType.BANNER));
        adView.setAdSize(getAdSizeAdaptive());
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LogUtil.i(TAG, "banner ad loaded " + adUnitId);
                // If destroy or reset removed the placeholder while loading, the view is not
                // stored, yet the listener below still gets onSuccess.
                if (adMap.containsKey(adUnitId)) {
                    adMap.get(adUnitId).setAd(adView);
                }
                if (loadListener != null) {
                    loadListener.onSuccess(adUnitId);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Banner failures go to failCallback rather than onLoadFail, so the placeholder
                // stays in adMap unless the unit's last show is at least 25 seconds old.
                failCallback(adUnitId, loadListener, i);
                if (showedOver25Seconds()) {
                    destroy(adUnitId);
                }
            }

            // 上次展示后, 是否已超过 25 秒
            private boolean showedOver25Seconds() {
                // Example: shown at t=100000 ms and failing at t=130000 ms gives 30000 >= 25000,
                // so destroy runs; a unit never shown has no recorded time and returns false.
                if (showedBannerTimeMap.get(adUnitId) != null) {
                    long loadSuccessTime = showedBannerTimeMap.get(adUnitId);
                    return System.currentTimeMillis() - loadSuccessTime >= 25000;
                } else {
                    return false;
                }
            }

            // Open, click, leave, close and impression events in the load phase are only logged;
            // caller notifications start once showBannerAd installs its own listener.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtil.w(TAG, "onAdOpened when load");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                LogUtil.w(TAG, "onAdClicked when load");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                LogUtil.w(TAG, "onAdLeftApplication when load");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LogUtil.w(TAG, "onAdClosed when load");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                LogUtil.w(TAG, "onAdImpression when load");
            }
        });
        adView.loadAd(getAdRequest());
    }

    /**
     * After canShow confirms a valid BANNER entry, moves it from adMap to showedBannerMap,
     * destroying any banner already shown for the unit, swaps in a listener that reports to
     * showListener, stamps the show time and puts the view into viewGroup in place of its
     * children.
     */
    @Override
    public void showBannerAd(String adUnitId, final ViewGroup viewGroup, final IAdShowListener showListener) {
        super.showBannerAd(adUnitId, viewGroup, showListener);
        if (!canShow(adUnitId, showListener, AdType.BANNER)) {
            return;
        }
        final Ad ad = adMap.get(adUnitId);
        // Removing the pending entry lets a new banner load for the unit start while this one
        // stays on screen.
        adMap.remove(adUnitId);

        if (showedBannerMap.containsKey(adUnitId)) {
            showedBannerMap.get(adUnitId).destroy();
        }
        showedBannerMap.put(adUnitId, ad);

        AdView adView = (AdView) ad.getAd();
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LogUtil.w(TAG, "onAdLoaded when show:" + adUnitId);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                LogUtil.w(TAG, "onAdFailedToLoad when show");
            }

            // Both opening and clicking are reported as onADClick.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtil.i(TAG, "onAdOpened:" + adUnitId);
                if (showListener != null) {
                    showListener.onADClick(adUnitId);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                LogUtil.i(TAG, "onAdClicked:" + adUnitId);
                if (showListener != null) {
                    showListener.onADClick(adUnitId);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                LogUtil.i(TAG, "onAdLeftApplication:" + adUnitId);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LogUtil.i(TAG, "onAdClosed:" + adUnitId);
                if (showListener != null) {
                    showListener.onADClose(adUnitId);
                }
            }

            // The impression event, not attaching the view, is what reports onADShow.
            @Override
            public void onAdImpression() {
                super.onAdImpression();
                LogUtil.i(TAG, "onAdImpression:" + adUnitId);
                if (showListener != null) {
                    showListener.onADShow(adUnitId);
                }
            }
        });
        LogUtil.i(TAG, "admob showBannerAd() " + adUnitId);
        // Read later by the failure handler in loadBannerAd to apply the 25 second rule.
        showedBannerTimeMap.put(adUnitId, System.currentTimeMillis());
        viewGroup.setVisibility(View.VISIBLE);
        viewGroup.removeAllViews();
        viewGroup.addView(adView);
    }


    /**
     * Builds the InterstitialAd on the application context; the placeholder is put after the
     * listener is set but before loadAd, so onAdLoaded can attach the loaded ad to it.
     */
    @Override
    public void loadInterstitialAd(final String adUnitId, Activity activity, final IAdLoadListener loadListener) {
        super.loadInterstitialAd(adUnitId, activity, loadListener);
        if (!canLoad(adUnitId, loadListener)) {
            return;
        }
        checkAndInitWeakRefActivity(activity);
        final InterstitialAd interstitialAd = new InterstitialAd(activity.getApplicationContext());
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LogUtil.i(TAG, "interstitial ad loaded " + adUnitId);
                if (adMap.containsKey(adUnitId)) {
                    adMap.get(adUnitId).setAd(interstitialAd);
                }
                if (loadListener != null) {
                    loadListener.onSuccess(adUnitId);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Unlike banners, a failed interstitial load removes and destroys its placeholder
                // through onLoadFail.
                onLoadFail(adUnitId, loadListener, i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtil.w(TAG, "onAdOpened when load");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                LogUtil.w(TAG, "onAdClicked when load");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                LogUtil.w(TAG, "onAdLeftApplication when load");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LogUtil.w(TAG, "onAdClosed when load");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                LogUtil.w(TAG, "onAdImpression when load");
            }
        });
        adMap.put(adUnitId, new Ad<>(AdType.INTERSTITIAL));

        interstitialAd.loadAd(getAdRequest());
    }

    /**
     * Consumes the pending entry and shows it full screen; the listener installed here maps open
     * to onADShow, click to onADClick and close to onADClose.
     */
    @Override
    public void showInterstitialAd(String adUnitId, final IAdShowListener showListener) {
        super.showInterstitialAd(adUnitId, showListener);
        if (!canShow(adUnitId, showListener, AdType.INTERSTITIAL)) {
            return;
        }
        Ad ad = adMap.get(adUnitId);
        adMap.remove(adUnitId);
        final InterstitialAd interstitialAd = (InterstitialAd) ad.getAd();
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LogUtil.w(TAG, "onAdLoaded when show:" + adUnitId);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                LogUtil.w(TAG, "onAdFailedToLoad when show");
                // A load failure reported after show tears down all state for the unit.
                destroy(adUnitId);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtil.i(TAG, "onAdOpened:" + adUnitId);
                if (showListener != null) {
                    showListener.onADShow(adUnitId);
                }

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                LogUtil.i(TAG, "onAdClicked:" + adUnitId);
                if (showListener != null) {
                    showListener.onADClick(adUnitId);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                LogUtil.i(TAG, "onAdLeftApplication:" + adUnitId);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LogUtil.i(TAG, "onAdClosed:" + adUnitId);
                if (showListener != null) {
                    showListener.onADClose(adUnitId);
                }
                // Detaching the listener after close means later SDK events for this used ad reach
                // no caller.
                interstitialAd.setAdListener((com.google.android.gms.ads.AdListener) null);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                LogUtil.i(TAG, "onAdImpression:" + adUnitId);
            }
        });
        interstitialAd.show();
    }

    /**
     * Registers loadListener as the unit's latest listener, builds the unit's loader once, puts a
     * NATIVE placeholder and requests through the shared loader.
     */
    @Override
    public void loadNativeAd(final String adUnitId, Activity activity, final IAdLoadListener loadListener) {
        super.loadNativeAd(adUnitId, activity, loadListener);
        if (!canLoad(adUnitId, loadListener)) {
            return;
        }
        if (nativeAdMap == null) {
            nativeAdMap = new HashMap<>();
        }

        checkAndInitWeakRefActivity(activity);

        // Must be stored before loadAd so the loader callbacks, which read this map, report to
        // this call's listener.
        nativeLoadListenerMap.put(adUnitId, loadListener);
        AdLoader.Builder builder;
        // One native loader is built per ad unit and reused for later loads. Its listeners look up
        // the loadListener of the latest call for the unit, so each load reports to its own
        // listener.
        if (!nativeAdMap.containsKey(adUnitId)) {
            builder = new AdLoader.Builder(activity.getApplicationContext(), adUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    LogUtil.i(TAG, "onUnifiedNativeAdLoaded:" + adUnitId);
                    IAdLoadListener currentListener = nativeLoadListenerMap.get(adUnitId);
                    // When destroy or reset removed the placeholder during the request, the ad is
                    // not kept and the listener gets failure code 0, which failCallback turns into
                    // AdLoadFail with errorCode=0.
                    if (adMap.containsKey(adUnitId)) {
                        adMap.get(adUnitId).setAd(unifiedNativeAd);
                        if (currentListener != null) {
                            currentListener.onSuccess(adUnitId);
                        }
                    } else {
                        LogUtil.w(TAG, "onUnifiedNativeAdLoaded not found adUnitId in adMap:" + adUnitId);
                        onLoadFail(adUnitId, currentListener, 0);
                    }
                }
            });

            builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    LogUtil.i(TAG, "onAdLoaded:" + adUnitId);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    onLoadFail(adUnitId, nativeLoadListenerMap.get(adUnitId), i);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    LogUtil.i(TAG, "onAdOpened:" + adUnitId);
                }

                // Click, close and impression reach the listener saved by the latest showNativeAd
                // for this unit; before any show the paired listener is null and they are only
                // logged.
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    LogUtil.i(TAG, "onAdClicked:" + adUnitId);
                    if (nativeAdMap != null && nativeAdMap.containsKey(adUnitId)) {
                        IAdShowListener iAdShowListener = nativeAdMap.get(adUnitId).second;
                        if (iAdShowListener != null) {
                            iAdShowListener.onADClick(adUnitId);
                        }
                    }
                    LogUtil.w(TAG, "onAdClicked when load");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    LogUtil.i(TAG, "onAdLeftApplication:" + adUnitId);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    LogUtil.i(TAG, "onAdClosed:" + adUnitId);
                    if (nativeAdMap != null && nativeAdMap.containsKey(adUnitId)) {
                        IAdShowListener iAdShowListener = nativeAdMap.get(adUnitId).second;
                        if (iAdShowListener != null) {
                            iAdShowListener.onADClose(adUnitId);
                        }
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    LogUtil.i(TAG, "onAdImpression:" + adUnitId);
                    if (nativeAdMap != null && nativeAdMap.containsKey(adUnitId)) {
                        IAdShowListener iAdShowListener = nativeAdMap.get(adUnitId).second;
                        if (iAdShowListener != null) {
                            iAdShowListener.onADShow(adUnitId);
                        }
                    }
                }
            });

            final AdLoader nativeAd = builder.build();
            // The show listener slot starts null and is filled by showNativeAd.
            nativeAdMap.put(adUnitId, new Pair<AdLoader, IAdShowListener>(nativeAd, null));
        }

        // Put after the loader exists and before loadAd, replacing any earlier entry for the unit.
        adMap.put(adUnitId, new Ad<>(AdType.NATIVE));

        final AdLoader nativeAd = nativeAdMap.get(adUnitId).first;

        nativeAd.loadAd(getAdRequest());
    }

    /**
     * Consumes the pending native ad, keeps a reference to it in the kept list, inflates
     * nativeLayoutId into parent and binds the ad's assets to whichever views the layout provides.
     */
    @Override
    public void showNativeAd(String adUnitId, ViewGroup parent, int nativeLayoutId, IAdShowListener showListener) {
        super.showNativeAd(adUnitId, parent, nativeLayoutId, showListener);

        if (!canShow(adUnitId, showListener, AdType.NATIVE)) {
            return;
        }
        Ad ad = adMap.get(adUnitId);
        adMap.remove(adUnitId); // 移除引用

        // The ad joins the kept list before the layout root is checked, so even if the check below
        // throws it stays reachable for destroy and reset.
        addToKeptAds(adUnitId, ad);

        UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) ad.getAd();

        View view;
        // Inflation prefers the still-alive weakly held activity and otherwise uses the parent's
        // context.
        if (null != weakRefActivity) {
            Context context = null;
            if (weakRefActivity.get() != null) {
                context = weakRefActivity.get();
            } else {
                context = parent.getContext();
            }
            view = LayoutInflater.from(context).inflate(nativeLayoutId, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(nativeLayoutId, parent, false);
        }

        if (view instanceof UnifiedNativeAdView) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) view;
            // adMediaView must exist in the layout, since its lookup is used without a null check;
            // the icon, title, description and button views are optional and skipped when missing.
            com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.adMediaView);
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            TextView descTv = adView.findViewById(R.id.adDescTv);
            TextView titleTv = adView.findViewById(R.id.adTitleTv);
            ImageView iconIv = adView.findViewById(R.id.adIconImg);
            Button callToActionBtn = adView.findViewById(R.id.adBtn);

            adView.setMediaView(mediaView);
            adView.setNativeAd(unifiedNativeAd);
            // The icon is bound only when the ad provides one, so icon-less ads leave iconIv
            // untouched.
            if (iconIv != null && unifiedNativeAd.getIcon() != null) {
                adView.setIconView(iconIv);
                iconIv.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            }
            if (titleTv != null) {
                adView.setHeadlineView(titleTv);
                titleTv.setText(unifiedNativeAd.getHeadline());
            }
            if (descTv != null) {
                adView.setBodyView(descTv);
                descTv.setText(unifiedNativeAd.getBody());
            }
            if (callToActionBtn != null) {
                adView.setCallToActionView(callToActionBtn);
                callToActionBtn.setText(unifiedNativeAd.getCallToAction());
            }

        } else {
            // Any root other than UnifiedNativeAdView raises this after the ad has already left
            // adMap, so the caller must load again.
            throw new RuntimeException("error, adMob native layout root must is UnifiedNativeAdView");
        }

        parent.removeAllViews();
        parent.addView(view);

        if (showListener != null) { // 给原生广告关闭时使用
            // A null showListener leaves the listener of an earlier show in place; the pair is
            // updated only when a loader exists for the unit.
            if (nativeAdMap != null && nativeAdMap.containsKey(adUnitId)) {
                nativeAdMap.put(adUnitId, new Pair<AdLoader, IAdShowListener>(nativeAdMap.get(adUnitId).first, showListener));
            }
        }
    }

    /**
     * Before SDK initialization completes the call is stored and the listener gets AdLoadFail at
     * once; the initialization callback later reruns this method with the same arguments, so the
     * same listener can then also receive onSuccess.
     */
    @Override
    public void loadSplashAd(final String adUnitId, Activity activity, AdSize adSize, final IAdLoadListener loadListener) {
        super.loadSplashAd(adUnitId, activity, adSize, loadListener);
        LogUtil.i(TAG, "loadSplashAd() ----- ");
        if (!mInitSuccess) {
            saveLoadSplashParams(adUnitId, activity, adSize, loadListener);
            return;
        }
        if (!canLoad(adUnitId, loadListener)) {
            return;
        }

        checkAndInitWeakRefActivity(activity);

        // The SPLASH placeholder is put before the request so the load callbacks and canLoad find
        // it.
        adMap.put(adUnitId, new Ad<>(AdType.SPLASH));

        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
                super.onAppOpenAdLoaded(appOpenAd);
                LogUtil.i(TAG, "loadSplashAd()  onAppOpenAdLoaded " + adUnitId);
                if (adMap.containsKey(adUnitId)) {
                    adMap.get(adUnitId).setAd(appOpenAd);
                }
                if (loadListener != null) {
                    loadListener.onSuccess(adUnitId);
                }
            }

            @Override
            public void onAppOpenAdFailedToLoad(int loadAdError) {
                super.onAppOpenAdFailedToLoad(loadAdError);
                LogUtil.i(TAG, "loadSplashAd()  fail " + adUnitId);
                onLoadFail(adUnitId, loadListener, loadAdError);
            }
        };

        // The request loads with the application, not the passed activity; the activity is only
        // kept through the weak reference for the later show.
        AdRequest adRequest = getAdRequest();
        LogUtil.i(TAG, "loadSplashAd()  开始请求 splash 广告 = " + adUnitId + "   是否为测试设备 = " + adRequest.isTestDevice(mApplication));
        // 方向参数 1 为竖屏
        AppOpenAd.load(mApplication,
                adUnitId, adRequest, 1, loadCallback);
    }

    /**
     * Checks run in order: SDK initialized, container present, canShow, then a live weakly held
     * activity; each failing check reports to showListener except the uninitialized case, which
     * only saves the arguments.
     */
    @Override
    public void showSplashAd(final String adUnitId, final ViewGroup container, final IAdShowListener showListener) {
        super.showSplashAd(adUnitId, container, showListener);
        LogUtil.i(TAG, "showSplashAd() ----- ");
        if (!mInitSuccess) {
            saveShowSplashParams(adUnitId, container, showListener);
            return;
        }
        if (container == null) {
            if (showListener != null) {
                showListener.onError(adUnitId, AdError.JustError.extra(" viewgroup == null"));
            }
            return;
        }
        if (!canShow(adUnitId, showListener, AdType.SPLASH)) {
            return;
        }
        if (null == weakRefActivity || weakRefActivity.get() == null) {
            LogUtil.w(TAG, "weakRefActivity null");
            if (showListener != null) {
                showListener.onError(adUnitId, AdError.WeakRefActivityNull);
            }
            return;
        }

        Ad ad = adMap.get(adUnitId);
        // The entry is removed before the loaded object is checked, so a null object also clears
        // the pending slot for the unit.
        adMap.remove(adUnitId); // 移除引用

        AppOpenAd appOpenAd = (AppOpenAd) ad.getAd();
        if (appOpenAd == null) {
            LogUtil.i(TAG, "showSplashAd() AppOpenAd 为空");
            if (showListener != null) {
                showListener.onError(adUnitId, AdError.AdNotAvailable);
            }
            return;
        }

        // Built on the weakly held activity checked above.
        AppOpenAdView appOpenView = new AppOpenAdView(weakRefActivity.get());
        appOpenView.setAppOpenAd(appOpenAd);

        AppOpenAdPresentationCallback appOpenAdPresentationCallback = new AppOpenAdPresentationCallback() {
            @Override
            public void onAppOpenAdClosed() {
                LogUtil.i(TAG, "showSplashAd() closed");
                if (showListener != null) {
                    showListener.onADClose(adUnitId);
                }
            }
        };
        appOpenView.setAppOpenAdPresentationCallback(appOpenAdPresentationCallback);

        container.removeAllViews();
        container.addView(appOpenView);
        // onADShow fires as soon as the view is added, not from an SDK impression event; only
        // close comes back through the presentation callback.
        if (showListener != null) {
            showListener.onADShow(adUnitId);
        }
    }

    /**
     * Unlike the other formats, the RewardedAd is created on the activity itself rather than its
     * application context; the REWARDED placeholder is put before loadAd so the callbacks can
     * attach the loaded ad.
     */
    @Override
    public void loadRewardedVideoAd(final String adUnitId, Activity activity, final IAdLoadListener loadListener) {
        super.loadRewardedVideoAd(adUnitId, activity, loadListener);
        if (!canLoad(adUnitId, loadListener)) {
            return;
        }

        checkAndInitWeakRefActivity(activity);
        final RewardedAd rewardedAd = new RewardedAd(activity, adUnitId);
        adMap.put(adUnitId, new Ad<>(AdType.REWARDED));
        rewardedAd.loadAd(getAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();
                LogUtil.i(TAG, "rewarded video loaded " + adUnitId);
                if (adMap.containsKey(adUnitId)) {
                    adMap.get(adUnitId).setAd(rewardedAd);
                }
                if (loadListener != null) {
                    loadListener.onSuccess(adUnitId);
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(int i) {
                super.onRewardedAdFailedToLoad(i);
                onLoadFail(adUnitId, loadListener, i);
            }
        });
    }

    /**
     * Playback needs a live weakly held activity; it is checked after canShow but before the entry
     * is taken, so a missing activity leaves the pending ad in adMap for a later attempt.
     */
    @Override
    public void showRewardedVideoAd(final String adUnitId, final IAdShowListener showListener) {
        super.showRewardedVideoAd(adUnitId, showListener);
        if (!canShow(adUnitId, showListener, AdType.REWARDED)) {
            return;
        }
        if (null == weakRefActivity || weakRefActivity.get() == null) {
            LogUtil.w(TAG, "weakRefActivity null");
            if (showListener != null) {
                showListener.onError(adUnitId, AdError.WeakRefActivityNull);
            }
            return;
        }
        Ad ad = adMap.get(adUnitId);
        adMap.remove(adUnitId);

        final RewardedAd rewardedAd = (RewardedAd) ad.getAd();
        rewardedAd.show(weakRefActivity.get(), new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                super.onRewardedAdOpened();
                LogUtil.i(TAG, "onRewardedAdOpened: " + adUnitId);
                if (showListener != null) {
                    showListener.onADShow(adUnitId);
                }
            }

            @Override
            public void onRewardedAdClosed() {
                super.onRewardedAdClosed();
                LogUtil.i(TAG, "onRewardedAdClosed: " + adUnitId);
                if (showListener != null) {
                    showListener.onADClose(adUnitId);
                }
            }

            // Earning the reward is reported as onRewardedVideoCompleted, separately from close.
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                LogUtil.i(TAG, "onUserEarnedReward: " + adUnitId);
                if (showListener != null) {
                    showListener.onRewardedVideoCompleted(adUnitId);
                }
            }

            @Override
            public void onRewardedAdFailedToShow(int i) {
                super.onRewardedAdFailedToShow(i);
                LogUtil.i(TAG, "onRewardedAdFailedToShow: " + adUnitId);
                if (showListener != null) {
                    // The SDK error code travels in the message, e.g. code 1 gives
                    // Admob:errorCode=1.
                    showListener.onError(adUnitId, AdError.AdShowFail.extra("Admob:errorCode=" + i));
                }
            }
        });
    }

    /**
     * Lets the host hand over its main activity so show calls that need one can use it before any
     * load has run.
     */
    @Override
    public void setMainActivity(Activity mainActivity) {
        super.setMainActivity(mainActivity);
        checkAndInitWeakRefActivity(mainActivity);
    }

    // 检查 弱引用activity，没有，就 new 一个
    private boolean checkAndInitWeakRefActivity(Activity activity) {
        // Replaced when there is no reference, when it points to another activity (including one
        // already collected) or when the held activity is finishing; a null argument never
        // replaces it. Returns true only when a new reference was stored.
        if ((weakRefActivity == null) || weakRefActivity.get() != activity || weakRefActivity.get().isFinishing()) {
            if (activity != null) {
                weakRefActivity = new WeakReference<>(activity);
                LogUtil.i(TAG, "checkAndInitWeakRefActivity() " + activity);
                return true;
            }
        }
        return false;
    }

    // CtxActivity 不支持开屏广告
    private boolean checkCtxActivity(String adUnitId, Activity activity, IAdLoadListener loadListener) {
        // Returns true and reports AdLoadFail when the activity is a CtxActivity, telling the
        // caller to stop.
        if (activity instanceof CtxActivity) {
            LogUtil.i(TAG, "loadSplashAd()  CtxActivity 不支持 ");
            if (loadListener != null) {
                loadListener.onError(adUnitId, AdError.AdLoadFail);
            }
            return true;
        }
        return false;
    }

    @Override
    public String getPlatformVersion() {
        return "18.3.0.7";
    }

    /**
     * 添加到 缓存中持有，超过 keptAdCount 个时销毁多余的广告
     *
     * @param adUnitId
     * @param ad
     */
    private void addToKeptAds(String adUnitId, Ad ad) {
        // Trims the list to keptAdCount - 1 entries by repeatedly removing and destroying the
        // element at index keptAdCount - 1, then appends the new ad. Example with keptAdCount 5: a
        // list of five has index 4 removed and destroyed, leaving four, and the new ad becomes the
        // fifth.
        if (keptNativeMap == null) {
            keptNativeMap = new HashMap<>();
        }
        List<Ad> adList;
        if (!keptNativeMap.containsKey(adUnitId)) {
            adList = new ArrayList<>();
        } else {
            adList = keptNativeMap.get(adUnitId);
        }
        while (adList.size() > keptAdCount - 1) {
            adList.remove(keptAdCount - 1).destroy();
        }
        adList.add(ad);
        // Needed only for a newly created list; an existing one was edited in place.
        keptNativeMap.put(adUnitId, adList);
    }

    // 失败回调
    private void failCallback(String adUnitId, IAdLoadListener loadListener, int i) {
        if (i == 3) { // 无填充
            LogUtil.w(TAG, "no fill: " + adUnitId);
            if (loadListener != null) {
                loadListener.onError(adUnitId, AdError.NoFill);
            }
        } else if (i == 2) { // 网络错误
            LogUtil.w(TAG, "network error: " + adUnitId);
            if (loadListener != null) {
                loadListener.onError(adUnitId, AdError.NetwrokError);
            }
        } else {
            // Any other code, including the 0 used when a native placeholder vanished, becomes
            // AdLoadFail with the code in its message.
            if (loadListener != null) {
                loadListener.onError(adUnitId, AdError.AdLoadFail.extra("Admob: errorCode=" + i));
            }
        }
    }

    // 加载广告 失败 回调
    private void onLoadFail(String adUnitId, IAdLoadListener loadListener, int i) {
        LogUtil.w(TAG, String.format("load fail: %s: errorcode=%d", adUnitId, i));
        failCallback(adUnitId, loadListener, i);
        // A failed load drops only the pending ad for the unit; shown banners and kept native ads
        // stay.
        Ad failedAd = adMap.remove(adUnitId);
        if (failedAd != null) {
            failedAd.destroy();
        }
    }

    // 判断是否可以展示了
    private boolean canShow(String adUnitId, IAdShowListener showAdListener, AdType adType) {
        // isValid is checked first because only it guarantees adMap holds an entry for the unit,
        // which the type lookup below dereferences.
        if (!isValid(adUnitId)) { // 先判断广告生命周期是否有效
            LogUtil.w(TAG, "try to show an invalid ad: " + adUnitId);
            if (showAdListener != null) {
                showAdListener.onError(adUnitId, AdError.InvalidAd);
            }
            return false;
        }
        // A unit loaded as one format cannot be shown as another; e.g. a NATIVE entry passed to
        // showBannerAd yields AdTypeMismatch and stays pending.
        boolean matchAdType = adMap.get(adUnitId).getAdType() == adType;
        if (!matchAdType) { // 再判断是否是该广告类型
            LogUtil.i(TAG, "ad type not match");
            if (showAdListener != null) {
                showAdListener.onError(adUnitId, AdError.AdTypeMismatch);
            }
            return false;
        }
        return true;
    }

    // 获得广告请求
    private AdRequest getAdRequest() {
        // When BaseMinovexAd.isOnline() is false, the test device list is written into the SDK's
        // global request configuration, affecting every later request, not just this one; the
        // returned request itself carries no extra settings.
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        if (!BaseMinovexAd.isOnline()) {
            RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
            List<String> testDeviceIds = Arrays.asList("6B236D73EB3813E47DF10310399B0F66");
            builder.setTestDeviceIds(testDeviceIds);
            MobileAds.setRequestConfiguration(builder.build());
        }
        return adBuilder.build();
    }

    /**
     * Maps the three height presets to fixed SDK sizes and falls back to SMART_BANNER for any
     * other value.
     */
    private static com.google.android.gms.ads.AdSize getAdSize(BannerSize adSize) {
        com.google.android.gms.ads.AdSize admobAdSize = com.google.android.gms.ads.AdSize.SMART_BANNER;
        switch (adSize) {
            case HEIGHT_SMALL:
                admobAdSize = com.google.android.gms.ads.AdSize.BANNER;
                break;
            case HEIGHT_MEDIUM:
                admobAdSize = com.google.android.gms.ads.AdSize.LARGE_BANNER;
                break;
            case HEIGHT_LARGE:
                admobAdSize = com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
                break;
        }
        return admobAdSize;
    }

    /*
     * get a banner AdSize that is as wide as the device in a given orientation
     */
    private com.google.android.gms.ads.AdSize getAdSizeAdaptive() {

        // Requires a live weakly held activity; loadBannerAd refreshes it just before calling
        // this.
        Display display = weakRefActivity.get().getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width converted from pixels to density-independent units and truncated: e.g. 1080 px at
        // density 2.75 gives 392.7, passed on as 392.
        int adWidth = (int) (widthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(weakRefActivity.get(), adWidth);
    }

    // 通过获取 ANDROID_ID 的 md5 值来获取 testDeviceId
    public static String getAdMobTestDeviceID(Context activity) {
        // Returns the MD5 of ANDROID_ID as 32 uppercase hex digits, zero-padded on the left by
        // %032X because BigInteger drops leading zero bytes; an empty id or any hashing exception
        // yields an empty string.
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(deviceId.getBytes());
            return String.format(Locale.US, "%032X", new BigInteger(1, messageDigest.digest()));
        } catch (Exception ex) {
        }

        return "";
    }

    /**
     * 保存开屏广告 预加载 参数
     *
     * @param adUnitId
     * @param activity
     * @param adSize
     * @param loadListener
     */
    private void saveLoadSplashParams(String adUnitId, Activity activity, AdSize adSize, IAdLoadListener loadListener) {
        // Only one deferred splash load is remembered, so a second call before initialization
        // overwrites the first; the listener is told AdLoadFail now even though the load is
        // retried after initialization.
        LogUtil.i(TAG, "saveLoadSplashParams()  Admob 广告商 还没有 初始化 ");
        mSplashAdunitId = adUnitId;
        mSplashActivity = activity;
        mSplashAdSize = adSize;
        mSplashIAdLoadListener = loadListener;
        if (mSplashIAdLoadListener != null) {
            mSplashIAdLoadListener.onError(adUnitId, AdError.AdLoadFail);
        }
    }

    /**
     * 保存开屏广告 预展示 参数
     *
     * @param adUnitId
     * @param viewGroup
     * @param showListener
     */
    private void saveShowSplashParams(String adUnitId, ViewGroup viewGroup, IAdShowListener showListener) {
        // Overwrites mSplashAdunitId as well, so a later show request changes which unit the
        // post-initialization replay loads.
        LogUtil.i(TAG, "saveShowSplashParams()   Admob 广告商 还没有 初始化  ");
        mSplashAdunitId = adUnitId;
        mSplashViewGroup = viewGroup;
        mSplashIAdShowListener = showListener;
    }
}
