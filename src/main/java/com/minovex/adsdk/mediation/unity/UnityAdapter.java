/*
 * Adapts the SDK's Adapter interface to Unity Ads for interstitial and rewarded ads; banner and
 * native calls only report AdTypeNotSupport. init stores the app id and ad-unit types and reports
 * success without starting Unity; the Unity SDK is initialized lazily on the first load through
 * ensureInitialized. Load and show listeners are kept per ad unit id, and Unity's callbacks to
 * this object look them up to report ready, start, finish and error events. The activity used for
 * showing is held weakly and refreshed by each load and by setMainActivity.
 */
package com.minovex.adsdk.mediation.unity;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.BaseMinovexAd;
import com.minovex.adsdk.common.CtxActivity;
import com.minovex.adsdk.common.IInitListener;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.LogUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UnityAdapter extends Adapter implements IUnityAdsListener {

    private static String TAG = "ADSDK_UnityAdapter";

    /**
     * One load listener per ad unit id; a later load for the same id replaces it. Entries leave
     * only through destroy, reset or onUnityAdsError.
     */
    private Map<String, IAdLoadListener> loadListenerMap = new HashMap<>();
    /**
     * One show listener per ad unit id, read by onUnityAdsStart and onUnityAdsFinish and removed
     * only by destroy or reset.
     */
    private Map<String, IAdShowListener> showListenerMap = new HashMap<>();
    /**
     * Read only in onUnityAdsFinish to decide whether a completed ad earns a reward; an id missing
     * here counts as not rewarded.
     */
    private Map<String, AdType> adUnitIdTypeMap = new HashMap<>();
    /**
     * Held weakly so the adapter does not keep a finished activity in memory; shows fail with
     * WeakRefActivityNull once it is collected.
     */
    private WeakReference<Activity> weakRefActivity;
    private int retryCount = 0;
    /**
     * Null until init runs; passed to UnityAds.initialize on the first load.
     */
    private String appId;

    @Override
    public String getPlatform() {
        return Platform.UNITY.getName();
    }

    @Override
    public String getPlatformVersion() {
        return "3.4.0.4";
    }

    @Override
    public String getSDKVersion() {
        return BaseMinovexAd.getVersion();
    }

    @Override
    public void init(Application application, String appId, IInitListener initListener, Map<String, Object> customParam) {
        super.init(application, appId, initListener, customParam);

        if (customParam != null && customParam.containsKey("adUnitIdTypes")) {
            // Replaces the default empty map with the caller's map object; the unchecked cast
            // assumes the value maps ad unit ids to AdType.
            adUnitIdTypeMap = (Map<String, AdType>) customParam.get("adUnitIdTypes");
        }
        
        // Unity debug logging is on for any build that is not a release.
        UnityAds.setDebugMode(!BaseMinovexAd.isRelease());

        // Set before the listener runs, so a load started from onSuccess initializes with this appId.
        this.appId = appId;
        // Success is reported before Unity is initialized; initialization waits for the first
        // load, which needs an activity.
        if (initListener != null) {
            initListener.onSuccess();
        }
    }

    /**
     * Returns UnityAds.isInitialized() read right after the initialize call, so a load that starts
     * initialization may return early; its listener stays registered and onUnityAdsReady completes
     * the load later.
     */
    private boolean ensureInitialized(Activity activity) {
        // 更新activity
        updateMainActivity(activity);

        // 初始化sdk
        if (!UnityAds.isInitialized()) {
            LogUtil.i(TAG, "ensureInitialized()  unity start init");

            // Nothing waits for this thread, so initialize below starts without waiting for the
            // consent writes; the thread rereads the weak reference and skips the writes if the
            // activity is gone.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (weakRefActivity != null
                            && weakRefActivity.get() != null) {
                        // GDPR 合规声明
                        setGDPRConsent(weakRefActivity.get());
                        setCCPAConsent(weakRefActivity.get());

                    }
                }
            }).start();

            // Passing this makes this adapter the Unity listener for every placement; test mode is
            // on whenever the SDK is not online.
            UnityAds.initialize(activity, appId, this,
                    !BaseMinovexAd.isOnline());
        }

        return UnityAds.isInitialized();
    }

    /**
     * Stores privacy consent as granted in Unity metadata; commit saves the value.
     */
    private void setCCPAConsent(Activity activity) {

        MetaData privacyMetaData = new MetaData(activity);
        privacyMetaData.set("privacy.consent", true);
        //保存
        privacyMetaData.commit();
    }

    /**
     * Stores GDPR consent as granted the same way as the privacy flag.
     */
    private void setGDPRConsent(Activity activity) {

        //准备meta data的变量，activity是一个Activity的变量
        MetaData gdprMetaData = new MetaData(activity);
        //设置用户是否同意个性化广告
        gdprMetaData.set("gdpr.consent", true);
        //保存
        gdprMetaData.commit();

    }

    /**
     * Replaces the stored activity when none is held, it was collected, a different one is given,
     * or it is finishing; a null activity is never stored. Returns true only on replacement, so
     * passing the same live activity returns false.
     */
    private boolean updateMainActivity(Activity activity) {

        if (weakRefActivity == null
                || weakRefActivity.get() == null
                || weakRefActivity.get() != activity
                || weakRefActivity.get().isFinishing()) {

            if (activity != null) {
                weakRefActivity = new WeakReference<>(activity);
                LogUtil.i(TAG, "updateMainActivity() " + activity);
                return true;
            }
        }

        return false;
    }

    /**
     * Rejects CtxActivity, registers the listener, starts Unity if needed, then reports success at
     * once if the placement is already ready; otherwise success arrives through onUnityAdsReady.
     */
    @Override
    public void loadInterstitialAd(String adUnitId, Activity context, IAdLoadListener loadListener) {
        super.loadInterstitialAd(adUnitId, context, loadListener);
        if (context instanceof CtxActivity) {
            String msg = "load interstitial cannot be CtxActivity adUnitId = " + adUnitId;
            loadListener.onError(adUnitId, AdError.AdLoadFail.extra(msg));
            LogUtil.i(TAG, msg);
            return;
        }

        if (loadListener != null) {
            // Registered before initialization so Unity callbacks arriving later can still find
            // the listener.
            loadListenerMap.put(adUnitId, loadListener);
        }

        if (!ensureInitialized(context)) {
            return;
        }

        if (UnityAds.isReady(adUnitId)) {
            if (loadListener != null) {
                loadListener.onSuccess(adUnitId);
            }
        }
    }

    /**
     * Shows on the activity last stored by a load or setMainActivity, not on one passed in here.
     */
    @Override
    public void showInterstitialAd(String adUnitId, IAdShowListener showListener) {
        super.showInterstitialAd(adUnitId, showListener);
        if (showListener != null) {
            // Stored before the readiness check, so the listener stays registered even when the
            // show fails below.
            showListenerMap.put(adUnitId, showListener);
        }

        if (!UnityAds.isReady(adUnitId)) {
            if (showListener != null) {
                showListener.onError(adUnitId, AdError.InvalidAd);
            }
            return;
        }

        if (weakRefActivity != null && weakRefActivity.get() != null) {
            UnityAds.show(weakRefActivity.get(), adUnitId);
        } else {
            LogUtil.e(TAG, "weakRefActivity null");

            if (showListener != null) {
                showListener.onError(adUnitId, AdError.WeakRefActivityNull);
            }
        }
    }

    /**
     * Unity banners are not supported here, so the load fails at once.
     */
    @Override
    public void loadBannerAd(String adUnitId, Activity context, BannerSize bannerSize, IAdLoadListener loadListener) {
        super.loadBannerAd(adUnitId, context, bannerSize, loadListener);
        // unity not support banner
        LogUtil.e(TAG, "not support banner ad");
        if (loadListener != null) {
            loadListener.onError(adUnitId, AdError.AdTypeNotSupport);
        }
    }

    @Override
    public void showBannerAd(String adUnitId, ViewGroup adContainer, IAdShowListener showListener) {
        super.showBannerAd(adUnitId, adContainer, showListener);
        // unity not support banner
        LogUtil.e(TAG, "not support banner ad");
        if (showListener != null) {
            showListener.onError(adUnitId, AdError.AdTypeNotSupport);
        }
    }

    /**
     * Follows the same steps as loadInterstitialAd; the two differ only in the error message text.
     */
    @Override
    public void loadRewardedVideoAd(String adUnitId, Activity context, IAdLoadListener loadListener) {
        super.loadRewardedVideoAd(adUnitId, context, loadListener);

        if (context instanceof CtxActivity) {
            String msg = "load reward cannot be CtxActivity adUnitId = " + adUnitId;
            loadListener.onError(adUnitId, AdError.AdLoadFail.extra(msg));
            LogUtil.i(TAG, msg);
            return;
        }

        if (loadListener != null) {
            loadListenerMap.put(adUnitId, loadListener);
        }

        if (!ensureInitialized(context)) {
            return;
        }

        if (UnityAds.isReady(adUnitId)) {
            if (loadListener != null) {
                loadListener.onSuccess(adUnitId);
            }
        }

    }

    /**
     * Same flow as showInterstitialAd, except a placement that is not ready reports AdIsLoading
     * instead of InvalidAd.
     */
    @Override
    public void showRewardedVideoAd(String adUnitId, IAdShowListener showListener) {
        super.showRewardedVideoAd(adUnitId, showListener);
        if (showListener != null) {
            showListenerMap.put(adUnitId, showListener);
        }

        if (!UnityAds.isReady(adUnitId)) {
            if (showListener != null) {
                showListener.onError(adUnitId, AdError.AdIsLoading);
            }
            return;
        }

        if (weakRefActivity != null && weakRefActivity.get() != null) {
            UnityAds.show(weakRefActivity.get(), adUnitId);
        } else {
            LogUtil.e(TAG, "weakRefActivity null");

            if (showListener != null) {
                showListener.onError(adUnitId, AdError.WeakRefActivityNull);
            }
        }
    }

    /**
     * Native ads are not supported, so the load fails at once.
     */
    @Override
    public void loadNativeAd(String adUnitId, Activity context, IAdLoadListener loadListener) {
        super.loadNativeAd(adUnitId, context, loadListener);
        // unity not support native ad
        LogUtil.e(TAG, "not support native ad");
        if (loadListener != null) {
            loadListener.onError(adUnitId, AdError.AdTypeNotSupport);
        }
    }

    @Override
    public void showNativeAd(String adUnitId, ViewGroup adContainer, int deviceWidth, IAdShowListener showListener) {
        super.showNativeAd(adUnitId, adContainer, deviceWidth, showListener);
        // unity not support native ad
        LogUtil.e(TAG, "not support native ad");
        if (showListener != null) {
            showListener.onError(adUnitId, AdError.AdTypeNotSupport);
        }
    }

    /**
     * Valid means Unity currently reports the placement ready to show.
     */
    @Override
    public boolean isValid(String adUnitId) {
        return UnityAds.isReady(adUnitId);
    }

    /**
     * Drops only this adapter's listeners for the id; Unity's own placement state and
     * adUnitIdTypeMap are untouched.
     */
    @Override
    public void destroy(String adUnitId) {
        loadListenerMap.remove(adUnitId);
        showListenerMap.remove(adUnitId);
    }

    /**
     * Initialization errors are ignored because they belong to no placement; any other error makes
     * each pending load check its placement state.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        LogUtil.e(TAG, "onUnityAdsError: " + error + ": " + message);

        if (error == UnityAds.UnityAdsError.INITIALIZE_FAILED
                || error == UnityAds.UnityAdsError.NOT_INITIALIZED) {
            return;
        }

        // Iterates a copy of the keys because destroy removes entries from loadListenerMap inside
        // the loop, which would make the HashMap iterator throw ConcurrentModificationException.
        Set<String> set = new HashSet<>(loadListenerMap.keySet());
        // 检查这些正在load的广告是否已经不可以了
        for (String adUnitId : set) {
            UnityAds.PlacementState state = UnityAds.getPlacementState(adUnitId);
            // NO_FILL reports NoFill and NOT_AVAILABLE or DISABLED report AdNotAvailable; any
            // other state leaves the load pending. destroy then removes both listeners so the same
            // id is not reported again.
            if (state == UnityAds.PlacementState.NO_FILL) {
                // 无填充
                if (loadListenerMap.containsKey(adUnitId)) {
                    loadListenerMap.get(adUnitId).onError(adUnitId, AdError.NoFill);
                }
                destroy(adUnitId);
            } else if (state == UnityAds.PlacementState.NOT_AVAILABLE
                    || state == UnityAds.PlacementState.DISABLED) {
                // 不可用，已不可用了
                if (loadListenerMap.containsKey(adUnitId)) {
                    loadListenerMap.get(adUnitId).onError(adUnitId, AdError.AdNotAvailable.extra("unity:" + error + ":msg=" + message));
                }
                destroy(adUnitId);
            }
        }
    }

    /**
     * ERROR reports a show error, SKIPPED closes the ad with no reward, and any other state counts
     * as completed. Show listeners are not removed here.
     */
    @Override
    public void onUnityAdsFinish(String adUnitId, UnityAds.FinishState finishState) {
        if (finishState == UnityAds.FinishState.ERROR) {
            LogUtil.e(TAG, "onUnityAdsFinishError: " + adUnitId);
            if (showListenerMap.containsKey(adUnitId)) {
                showListenerMap.get(adUnitId).onError(adUnitId, AdError.JustError.extra("unity:"));
            }
        } else if (finishState == UnityAds.FinishState.SKIPPED) {
            // 跳过
            LogUtil.i(TAG, "onUnityAdsFinishSkipped: " + adUnitId);
            // 被关闭
            if (showListenerMap.containsKey(adUnitId)) {
                showListenerMap.get(adUnitId).onADClose(adUnitId);
            }
        } else {
            LogUtil.i(TAG, "onUnityAdsFinish: " + adUnitId);
            // 被关闭
            if (showListenerMap.containsKey(adUnitId)) {
                // Only ids mapped to REWARDED get onRewardedVideoCompleted before onADClose; for
                // example an id absent from the map gets only onADClose.
                if (adUnitIdTypeMap.get(adUnitId) == AdType.REWARDED) {
                    showListenerMap.get(adUnitId).onRewardedVideoCompleted(adUnitId);
                }
                showListenerMap.get(adUnitId).onADClose(adUnitId);
            }
        }
    }

    /**
     * The load listener is not removed here, so every ready callback for the same placement
     * reports success again.
     */
    @Override
    public void onUnityAdsReady(String placementId) {
        LogUtil.i(TAG, "onUnityAdsReady: " + placementId);
        if (loadListenerMap.containsKey(placementId)) {
            loadListenerMap.get(placementId).onSuccess(placementId);
        }
    }

    /**
     * Tells the show listener the ad has appeared on screen.
     */
    @Override
    public void onUnityAdsStart(String placementId) {
        LogUtil.i(TAG, "onUnityAdsStart: " + placementId);
        if (showListenerMap.containsKey(placementId)) {
            showListenerMap.get(placementId).onADShow(placementId);
        }
    }

    /**
     * Clears both listener maps; appId, the stored activity and adUnitIdTypeMap are kept.
     */
    @Override
    public void reset() {
        super.reset();
        loadListenerMap.clear();
        showListenerMap.clear();
    }

    /**
     * Keeps the weak activity current so later shows use this activity.
     */
    @Override
    public void setMainActivity(Activity activity) {
        super.setMainActivity(activity);
        updateMainActivity(activity);
    }
}
