/*
 * Carries out every MinovexAd call on one shared instance. init parses the config, rebuilds the
 * placements from their ad units, registers them with the auto loader and the timer statistic,
 * then initialises the mediation adapters. Later calls find placements by id, and listeners are
 * kept by id so that those set before init are attached once placements exist. Getters return
 * fixed defaults while no config has been parsed. Statistics are saved on pause and uploaded after
 * each successful init.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdSize;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.IADListener;
import com.minovex.adsdk.common.IEventListener;
import com.minovex.adsdk.common.IInitListener;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.LogUtil;
import com.minovex.adsdk.mediation.admob.AdmobAdapter;
import com.minovex.adsdk.mediation.applovin.ApplovinAdapter;
import com.minovex.adsdk.mediation.facebook.FacebookAdapter;
import com.minovex.adsdk.mediation.unity.UnityAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The SDK's state behind MinovexAd: the parsed config, the adapters, the placements and the
 * app's listeners.
 */
public class AdHelper {
    private static final String TAG = "ADSDK_AdHelper";
    private static final AdHelper instance = new AdHelper();
    /**
     * Bound to the main looper, so runOnMT and runOnMTDelay run work on the UI thread whatever
     * thread posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static so static helpers such as isNetWorkConnected and LTVManager can reach it; null until
     * init is first called.
     */
    private static Application application;

    /**
     * Told once the SDK is initialised; config.AdConfig sets it to request the prices.
     */
    public static IInitListener initListener;
    static int mopubHaveLoadedTimes;
    /**
     * Taken from the config in init; -1 until a config has been parsed.
     */
    static int mopubServerLoadTimes = -1;

    private AdConfig adConfig;
    private IEventListener eventListener;
    /**
     * A weak reference keeps the SDK from holding the Activity alive; getActivity returns null
     * once it has been collected.
     */
    private WeakReference<Activity> activityRef;
    private final Map<Platform, Adapter> adapters = new HashMap<>();
    private final Map<String, PlacementAdUnits> placements = new HashMap<>();
    /**
     * Kept apart from placements so a listener set before init, or before a re-init, is attached
     * when its placement is created.
     */
    private final Map<String, IADListener> listeners = new HashMap<>();
    /**
     * The last position passed to show for each placement id.
     */
    private final Map<String, String> showPositionMap = new HashMap<>();
    private final AdAutoLoader autoLoader = new AdAutoLoader();
    private final AdTimerStatistic timerStatistic = new AdTimerStatistic();
    private final Random random = new Random();
    private String showingAdUnitId = "";

    public static AdHelper getInstance() {
        return instance;
    }

    static Application getApplication() {
        return application;
    }

    static boolean isNetWorkConnected() {
        // False before init, because no application is known yet.
        return application != null && ConfigUtils.isNetworkAvailable(application);
    }

    static void runOnMT(Runnable runnable) {
        mainHandler.post(runnable);
    }

    static void runOnMTDelay(Runnable runnable, long delayMs) {
        mainHandler.postDelayed(runnable, delayMs);
    }

    /**
     * Sets the SDK up from a config: adapters, placements, auto loading, statistics. A later call
     * replaces the placements of the earlier one.
     */
    void init(Application app, String configJson, IInitListener listener, IEventListener eventListener) {
        // Both are stored before parsing. On a config error, adConfig and the placements keep
        // their earlier values, so a failed re-init leaves the previous setup in place.
        application = app;
        this.eventListener = eventListener;
        AdConfig config;
        try {
            config = AdConfig.fromString(configJson);
        } catch (Exception e) {
            LogUtil.e(TAG, "config error", e);
            if (listener != null) {
                listener.onError(AdError.JustError.extra("config: " + e.getMessage()));
            }
            return;
        }
        // Must be set before the placement loop, because createPlacement passes adConfig to every
        // AdUnit.
        adConfig = config;
        mopubServerLoadTimes = config.mopubLoadCounts;
        // Installed once: a second install would chain the handler to itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != AdsdkCrashHandler.getInstance()) {
            AdsdkCrashHandler.getInstance().init(app);
        }

        // Old placements are unregistered and destroyed before the map is cleared, so neither the
        // auto loader nor the timer keeps driving them.
        for (PlacementAdUnits old : placements.values()) {
            autoLoader.unregister(old);
            timerStatistic.unregister(old);
            old.destroy();
        }
        placements.clear();
        for (AdConfig.PlacementInfo pinfo : config.placementInfos) {
            PlacementAdUnits placement = createPlacement(pinfo);
            // A placement without usable units is left out, so later calls for its id are logged
            // as unknown.
            if (placement == null) {
                continue;
            }
            placements.put(pinfo.placementId, placement);
            // Null when the app has not set a listener for this id yet.
            placement.setPlacementListener(listeners.get(pinfo.placementId));
            if (pinfo.autoRefresh) {
                autoLoader.register(placement);
            }
            timerStatistic.register(placement);
        }
        // Runs after the placements are built, because it reads them for bidder flags and Unity
        // unit ids.
        initAdapters(app);

        StatisticManager.uploadNextInitStatistic();
        StatisticManager.uploadXminutesFileForInit();
        ShowSummaryManager.uploadNextInitStatistic();
        ShowSummaryManager.uploadXminutesFileForInit();

        // The app's listener is told first, then the static initListener; neither is told on a
        // config error.
        if (listener != null) {
            listener.onSuccess();
        }
        if (initListener != null) {
            initListener.onSuccess();
        }
    }

    /**
     * Builds one AdUnit per config item and skips those getAdUnit rejects. With group_priority
     * {"g1":3}, a unit in group "g1" gets priority 3, while a unit in "g2" keeps its own. A
     * stopWhenNoFill of 0 enables retry on no fill; any other value disables it.
     */
    private PlacementAdUnits createPlacement(AdConfig.PlacementInfo pinfo) {
        AdType adType = AdType.fromStr(pinfo.adType);
        List<AdUnit> units = new ArrayList<>();
        for (AdConfig.AdItem item : pinfo.optionAdUnits) {
            AdUnit unit = AdUnit.getAdUnit(adType, pinfo.placementId, item.adUnitId,
                    Platform.fromStr(item.adUnitPlatform), item.adUnitPriority, adConfig);
            if (unit == null) {
                continue;
            }
            unit.setPrice(item.price);
            unit.setBidders(item.bidders);
            unit.setCustomGroupName(item.customGroupName);
            if (pinfo.group_priority != null) {
                unit.setmGroupPriority(pinfo.group_priority.optInt(item.customGroupName, unit.getmGroupPriority()));
            }
            unit.setmRetryWhenNoFill(item.stopWhenNoFill == 0);
            units.add(unit);
        }
        if (units.isEmpty()) {
            LogUtil.e(TAG, "no usable ad unit in placement " + pinfo.placementId);
            // Returns null for a placement with no units left; init then skips it.
            return null;
        }
        PlacementAdUnits placement = PlacementAdUnits.create(pinfo, units);
        placement.setLoadUntilTopN(pinfo.loadUntilTopN);
        return placement;
    }

    /**
     * Creates the four mediation adapters once and initialises each with its platform's ids and
     * the extras it reads.
     */
    private void initAdapters(Application app) {
        // The adapters are created only once; a re-init calls init again on the same instances.
        if (adapters.isEmpty()) {
            adapters.put(Platform.ADMOB, new AdmobAdapter());
            adapters.put(Platform.FACEBOOK, new FacebookAdapter());
            adapters.put(Platform.APPLOVIN, new ApplovinAdapter());
            adapters.put(Platform.UNITY, new UnityAdapter());
        }
        // OR-ed across all placements, so one placement with such bidders is enough to set each
        // flag.
        boolean facebookBidder = false;
        boolean applovinBidder = false;
        Map<String, AdType> unityTypes = new HashMap<>();
        for (PlacementAdUnits placement : placements.values()) {
            facebookBidder |= placement.haveFbFacebookBidders();
            applovinBidder |= placement.haveFbApplovinBidders();
            for (AdUnit unit : placement.getAdUnits()) {
                if (unit.getPlatform() == Platform.UNITY) {
                    // Maps each Unity ad unit id to its ad type; a duplicate id keeps the last
                    // type seen.
                    unityTypes.put(unit.getAdUnitId(), unit.getAdType());
                }
            }
        }
        for (Map.Entry<Platform, Adapter> entry : adapters.entrySet()) {
            String name = entry.getKey().getName();
            Map<String, Object> customInfo = new HashMap<>();
            String appId = adConfig.getplatformAppId(name);
            if (entry.getKey() == Platform.FACEBOOK) {
                customInfo.put("haveFacebookBidder", facebookBidder);
                customInfo.put("haveApplovinBidder", applovinBidder);
            } else if (entry.getKey() == Platform.UNITY) {
                customInfo.put("adUnitIdTypes", unityTypes);
            } else if (entry.getKey() == Platform.APPLOVIN && !adConfig.getPlatformAppKey(name).isEmpty()) {
                appId = adConfig.getPlatformAppKey(name);
            }
            // Results are only logged; one adapter failing does not stop the others from
            // initialising.
            entry.getValue().init(app, appId, new IInitListener() {
                @Override
                public void onSuccess() {
                    LogUtil.i(TAG, name + " init success");
                }

                @Override
                public void onError(AdError adError) {
                    LogUtil.e(TAG, name + " init fail " + adError.getErrorMessageForFirebase());
                }
            }, customInfo);
            // Covers setMainActivity having been called before init, when there were no adapters
            // to forward it to.
            if (getActivity() != null) {
                entry.getValue().setMainActivity(getActivity());
            }
        }
    }

    void setMainActivity(Activity activity) {
        // Before init the adapter map is empty, so the Activity is only stored here and reaches
        // the adapters in initAdapters.
        activityRef = new WeakReference<>(activity);
        for (Adapter adapter : adapters.values()) {
            adapter.setMainActivity(activity);
        }
    }

    void setADListener(String placementId, IADListener listener) {
        // Stored even for an unknown id, so it is attached when a later init creates that
        // placement.
        listeners.put(placementId, listener);
        PlacementAdUnits placement = placements.get(placementId);
        if (placement != null) {
            placement.setPlacementListener(listener);
        }
    }

    void load(String placementId) {
        PlacementAdUnits placement = getPlacement(placementId);
        if (placement != null) {
            // The Activity may be null when none was set or it has been collected.
            placement.load(getActivity());
        }
    }

    boolean isValid(String placementId, boolean userTrigger, String position) {
        PlacementAdUnits placement = getPlacement(placementId);
        // An unknown placement or a call before init gives false.
        return placement != null && placement.isValid(true, userTrigger, position);
    }

    void show(String placementId, ViewGroup container, String position) {
        PlacementAdUnits placement = getPlacement(placementId);
        if (placement != null) {
            // The position is recorded before showing, so code that reads getShowPositionMap
            // during the show sees it.
            showPositionMap.put(placementId, position);
            placement.show(container);
        }
    }

    void close(String placementId) {
        PlacementAdUnits placement = getPlacement(placementId);
        if (placement != null) {
            placement.close();
        }
    }

    /**
     * Stops auto loading and timing, and writes each placement's counters through
     * StatisticManager.
     */
    void pause() {
        autoLoader.pause();
        timerStatistic.pause();
        saveStatistic();
    }

    void resume() {
        autoLoader.resume();
        timerStatistic.resume();
    }

    /**
     * Gives the prices to the units whose id and platform match.
     */
    void setAdConfigPrice(String priceJson) {
        List<AdPrice> prices;
        try {
            prices = JsonUtils.json2AdPrice(priceJson);
        } catch (Exception e) {
            LogUtil.e(TAG, "price error", e);
            return;
        }
        for (AdPrice price : prices) {
            for (PlacementAdUnits placement : placements.values()) {
                for (AdUnit unit : placement.getAdUnits()) {
                    if (unit.getAdUnitId().equals(price.id) && unit.getPlatform().getName().equals(price.platform)) {
                        unit.ecpm = price.ecpm;
                        unit.cpc = price.cpc;
                    }
                }
            }
        }
    }

    /**
     * Returns null and logs it for an id with no placement, which is also every id before init.
     */
    private PlacementAdUnits getPlacement(String placementId) {
        PlacementAdUnits placement = placements.get(placementId);
        if (placement == null) {
            LogUtil.e(TAG, "unknown placement or SDK not initialised: " + placementId);
        }
        return placement;
    }

    Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * 60 seconds while no config has been parsed.
     */
    int getAdAutoLoadSeconds() {
        return adConfig == null ? 60 : adConfig.autoLoadSeconds;
    }

    /**
     * 25 seconds while no config has been parsed.
     */
    int getBannerRefreshSeconds() {
        return adConfig == null ? 25 : adConfig.bannerRefreshSeconds;
    }

    String getConfigName() {
        return adConfig == null ? "" : adConfig.configName;
    }

    int getConfigVersion() {
        return adConfig == null ? 0 : adConfig.configVersion;
    }

    String getSummaryReport() {
        // "next_init" while no config has been parsed.
        return adConfig == null ? "next_init" : adConfig.summary_report;
    }

    List<Double> getLtvReportLimit() {
        return adConfig == null ? null : adConfig.ltv_report_limit;
    }

    /**
     * Any exception gives "", including a call before init, when application is null.
     */
    String getAppVersion() {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    int getFailCount(String platformName) {
        // -1 while no config has been parsed.
        return adConfig == null ? -1 : adConfig.getFailCountByPlatform(platformName);
    }

    long getFailWaitPeriodByPlatform(String platformName) {
        // 300 while no config has been parsed.
        return adConfig == null ? 300 : adConfig.getFailWaitPeriodByPlatform(platformName);
    }

    String getAppidByPlatfrom(Platform platform) {
        return adConfig == null ? "" : adConfig.getplatformAppId(platform.getName());
    }

    Adapter getAdapterByPlatform(Platform platform) {
        return adapters.get(platform);
    }

    PlacementAdUnits getPlacementAdUnits(String placementId) {
        return placements.get(placementId);
    }

    /**
     * The same size for every placement id.
     */
    public BannerSize getBannerSize(String placementId) {
        return BannerSize.HEIGHT_SMALL;
    }

    AdSize getAdSize(String placementId) {
        return AdSize.getDefaultAdSize();
    }

    /**
     * 5000 for every placement id.
     */
    int getSplashTimeout(String placementId) {
        return 5000;
    }

    /**
     * The native layout of a placement on a platform: the app's layout "minovex_native_<platform>",
     * 0 when it has none.
     */
    int getLayoutResId(String placementId, String platformName) {
        return application.getResources().getIdentifier("minovex_native_" + platformName, "layout", application.getPackageName());
    }

    int getRandomNumberForSample() {
        // Uniform over 1 to 10000 inclusive: nextInt(10000) yields 0 to 9999, plus one.
        return random.nextInt(10000) + 1;
    }

    Map<String, String> getShowPositionMap() {
        return showPositionMap;
    }

    /**
     * Two shows of one placement closer than this are taken as one.
     */
    long getmShowMilliSeconds() {
        return 1000;
    }

    void setmShowingAdUnitId(String adUnitId) {
        showingAdUnitId = adUnitId;
    }

    /**
     * Hands each placement's ad units to StatisticManager under the placement id.
     */
    void saveStatistic() {
        for (PlacementAdUnits placement : placements.values()) {
            StatisticManager.saveStatistic(placement.getPlacementId(), placement.getAdUnits());
        }
    }

    /**
     * Passes an event to the app when its placement is in the sample (or the event is always
     * sent).
     */
    void sendEvent(boolean summary, String event, Bundle bundle, boolean sampled) {
        // Every event is logged; only sampled ones reach the app, and only when it gave an event
        // listener.
        LogUtil.i(TAG, (summary ? "summary event " : "event ") + event + " " + bundle);
        if (sampled && eventListener != null) {
            eventListener.sendEvent(event, bundle);
        }
    }
}
