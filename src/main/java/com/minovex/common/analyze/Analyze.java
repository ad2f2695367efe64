/*
 * Static analytics facade: a Builder collects IDs, A/B test values and listeners, and build stores
 * them in static fields and starts the Facebook, optional Firebase and optional AppsFlyer SDKs.
 * Each tracking call checks the event name, builds a Bundle holding the key/value pair, any extras
 * and the A/B test fields, and sends it to whichever loggers were created. It then notifies the
 * matching listener with the raw name, key and value. UI-style calls reach Firebase and the
 * Facebook logger, while trackService reaches only Firebase. Before build the loggers and
 * listeners are null, so events only get the verbose log line.
 */
package com.minovex.common.analyze;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logger.Logger;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;
import java.util.Map;

public final class Analyze {
    /**
     * Static, and set by Builder.enableAppsFlyer rather than by build; it gates initAppsFlyer and
     * decides whether a launch is sent to AppsFlyer at once or only recorded in the pending flag.
     */
    private static boolean sIsAppsFlyerNeed;

    /**
     * Null until build runs init, so initAppsFlyer returns early before that and every SDK init
     * call made by init sees the application.
     */
    private static Application sContext;

    /**
     * Set only from non-null Builder values in setListener; trackUI and sendEventNoGA notify the
     * UI listener, trackService the service listener.
     */
    @Nullable
    private static Builder.EventListener sUIEventListener;
    @Nullable
    private static Builder.EventListener sServiceEventListener;
    /**
     * Read on every AppsFlyer callback rather than captured, so a listener attached by setListener
     * after initAppsFlyer still gets later callbacks.
     */
    @Nullable
    private static Builder.ConversionListener sAppsFlyerConversionListener;

    /**
     * Created only when the builder enabled Firebase; each track method skips Firebase while it is
     * null.
     */
    @Nullable
    private static FirebaseAnalytics sFirebaseAnalytics;
    /**
     * Created by initFacebook on every build; trackService never uses it.
     */
    @Nullable
    private static AppEventsLogger sFBLogger;

    private static final String TAG = "Analyze";

    /**
     * Each key names both a Bundle entry added by getBundle and a Firebase user property set by
     * initFirebase; the matching values are filled by initStaticParams.
     */
    private static String abTestGroupIDKey = "abTestGroupId";
    private static String abTestGroupIDValue;

    private static String abTestTagKey = "abTestTag";
    private static String abTestTagValue;

    private static String abTestLanguageKey = "abTestLanguage";
    private static String abTestLanguageValue;

    private static String abTestTagPlusKey = "abTestTagPlus";
    private static String abTestTagPlusValue;

    // Set when app launch is requested before AppsFlyer is enabled, so it can be sent after init
    private static boolean hasCacheAppsFlyerAppLaunch;
    /**
     * Keeps AppsFlyer from being started twice, since both enableAppsFlyer and init call
     * initAppsFlyer.
     */
    private static boolean isAppsFlyerInit;

    // AppsFlyer
    private static final String APPSFLYER_KEY = "YOUR_APPSFLYER_DEV_KEY";

    private Analyze() {
    }

    /**
     * With AppsFlyer enabled the launch is reported at once and the pending flag cleared;
     * otherwise the flag is set so initAppsFlyer reports it later. Either way an app_launch UI
     * event follows, with an empty key and value.
     */
    public static void appLaunch() {
        if (sIsAppsFlyerNeed) {
            hasCacheAppsFlyerAppLaunch = false;
            AppsFlyerLib.getInstance().trackAppLaunch(sContext, APPSFLYER_KEY);
        } else {
            hasCacheAppsFlyerAppLaunch = true;
        }
        String eventName = "app_launch";
        Analyze.trackUI(eventName);
    }

    /**
     * Returns null only when both the A/B group ID and the key are empty. A null value becomes an
     * empty string, group ID, tag and tag-plus are added only when non-empty, and language is
     * added unconditionally. Example: key "btn", value null, no A/B values, language "en" gives
     * btn="" and abTestLanguage="en"; key "" with group ID "g1" gives abTestGroupId="g1" and
     * abTestLanguage="en".
     */
    @Nullable
    private static Bundle getBundle(final String key, final String value) {
        if (TextUtils.isEmpty(abTestGroupIDValue) && TextUtils.isEmpty(key)) return null;
        final Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(key)) {
            String targetValue = value;
            if (value == null) {
                targetValue = "";
            }
            bundle.putString(key, targetValue);
        }
        if (!TextUtils.isEmpty(abTestGroupIDValue)) {
            bundle.putString(abTestGroupIDKey, abTestGroupIDValue);
        }
        if (!TextUtils.isEmpty(abTestTagValue)) {
            bundle.putString(abTestTagKey, abTestTagValue);
        }
        if (!TextUtils.isEmpty(abTestTagPlusValue)) {
            bundle.putString(abTestTagPlusKey, abTestTagPlusValue);
        }
        bundle.putString(abTestLanguageKey, abTestLanguageValue);
        return bundle;
    }

    /**
     * getBundle's bundle with the extras added. With no key and no group ID there is no bundle
     * yet, so the extras get a new one. putAll runs after the A/B fields are added, so an extra
     * with the same key replaces them.
     */
    @Nullable
    private static Bundle getBundle(final String key, final String value, @Nullable final Bundle extras) {
        Bundle bundle = getBundle(key, value);
        if (extras != null) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putAll(extras);
        }
        return bundle;
    }

    /**
     * Order matters: sContext must be set before any SDK init, and the A/B values before
     * initFirebase copies them into user properties. Listeners are attached last, which still
     * works because each callback reads its static field at call time.
     */
    private static void init(@NonNull final Application context, @NonNull final Builder builder) {
        sContext = context;
        initStaticParams(builder);
        initFacebook(builder.facebookId);
        initFirebase(builder.isFirebaseNeed);
        initAppsFlyer(builder.deviceId);
        setListener(builder);
    }

    /**
     * Synchronized, and guarded so only the first call with AppsFlyer enabled, a context and a
     * device ID starts the SDK. Earlier calls, such as enableAppsFlyer before build, return
     * without setting the guard and leave the work to init.
     */
    private static synchronized void initAppsFlyer(@Nullable final String deviceId) {
        if (!sIsAppsFlyerNeed || isAppsFlyerInit || sContext == null || deviceId == null) return;
        isAppsFlyerInit = true;
        // Each callback logs its own name and forwards to the builder's ConversionListener when
        // one is set.
        final AppsFlyerConversionListener appsFlyerConversionListener =
                new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(final Map<String, String> conversionData) {
                Logger.logVerbose(TAG, "onInstallConversionDataLoaded");
                if (sAppsFlyerConversionListener != null) {
                    sAppsFlyerConversionListener.onInstallConversionDataLoaded(conversionData);
                }
            }
            @Override
            public void onInstallConversionFailure(final String errorMessage) {
                Logger.logVerbose(TAG, "onInstallConversionFailure");
                if (sAppsFlyerConversionListener != null) {
                    sAppsFlyerConversionListener.onInstallConversionFailure(errorMessage);
                }
            }
            @Override
            public void onAppOpenAttribution(final Map<String, String> attributionData) {
                Logger.logVerbose(TAG, "onAppOpenAttribution");
                if (sAppsFlyerConversionListener != null) {
                    sAppsFlyerConversionListener.onAppOpenAttribution(attributionData);
                }
            }
            @Override
            public void onAttributionFailure(final String errorMessage) {
                Logger.logVerbose(TAG, "onAttributionFailure");
                if (sAppsFlyerConversionListener != null) {
                    sAppsFlyerConversionListener.onAttributionFailure(errorMessage);
                }
            }
        };
        // The device ID and debug setting are applied before init, and tracking starts right after
        // init.
        AppsFlyerLib.getInstance().setAndroidIdData(deviceId);
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().init(APPSFLYER_KEY,
            appsFlyerConversionListener, sContext);
        AppsFlyerLib.getInstance().startTracking(sContext);
        // Sends a launch that appLaunch or appLaunchWithoutToGaUI recorded while AppsFlyer was not
        // yet enabled, clearing the flag first.
        if (hasCacheAppsFlyerAppLaunch) {
            hasCacheAppsFlyerAppLaunch = false;
            AppsFlyerLib.getInstance().trackAppLaunch(sContext, APPSFLYER_KEY);
        }
    }

    /**
     * The application ID is set before sdkInitialize; build has already rejected an empty ID.
     */
    private static void initFacebook(final String facebookId) {
        FacebookSdk.setApplicationId(facebookId);
        FacebookSdk.sdkInitialize(sContext);
        sFBLogger = AppEventsLogger.newLogger(sContext);
    }

    /**
     * Without enableFirebase the instance stays null and every track method skips Firebase; with
     * it, the four A/B values become user properties, passed as they are even when null.
     */
    private static void initFirebase(final boolean isFirebaseNeed) {
        if (isFirebaseNeed) {
            sFirebaseAnalytics = FirebaseAnalytics.getInstance(sContext);
            sFirebaseAnalytics.setUserProperty(abTestGroupIDKey, abTestGroupIDValue);
            sFirebaseAnalytics.setUserProperty(abTestTagKey, abTestTagValue);
            sFirebaseAnalytics.setUserProperty(abTestTagPlusKey, abTestTagPlusValue);
            sFirebaseAnalytics.setUserProperty(abTestLanguageKey, abTestLanguageValue);
        }
    }

    /**
     * Language example: locale zh-HK gives country "hk", so the value is "zh_tw", while en-US
     * gives "en". Only the country is lowercased before the comparison; the language code is used
     * as returned.
     */
    private static void initStaticParams(@NonNull final Builder builder) {
        abTestGroupIDValue = builder.abTestGroupID;
        abTestTagValue = builder.abTestTag;
        abTestTagPlusValue = builder.abTestTagPlus;
        String country = Locale.getDefault().getCountry().toLowerCase();
        String lang = Locale.getDefault().getLanguage();
        if ("hk".equals(country) || "tw".equals(country)) {
            lang += "_tw";
        }
        abTestLanguageValue = lang;
    }

    /**
     * The sendEventNoGA overloads chain down to the four-argument form, filling a missing key and
     * value with empty strings and the extras with null.
     */
    public static void sendEventNoGA(final String name) {
        sendEventNoGA(name, "");
    }

    /**
     * A null builder listener leaves the current static one in place, so a later build without
     * that listener keeps the earlier one.
     */
    private static void setListener(@NonNull final Builder builder) {
        if (builder.eventUIListener != null) {
            sUIEventListener = builder.eventUIListener;
        }
        if (builder.eventServiceListener != null) {
            sServiceEventListener = builder.eventServiceListener;
        }
        if (builder.mAppsFlyerConversionListener != null) {
            sAppsFlyerConversionListener = builder.mAppsFlyerConversionListener;
        }
    }

    /**
     * Chains to the three-argument form with an empty key and value.
     */
    public static void trackService(final String name) {
        trackService(name, "", "");
    }

    public static void trackUI(@NonNull final String name) {
        trackUI(name, "", "");
    }

    public static void sendEventNoGA(final String name, final String param) {
        sendEventNoGA(name, param, "");
    }

    public static void trackService(final String name, final String param) {
        trackService(name, param, "");
    }

    public static void trackUI(@NonNull final String name, final String param) {
        trackUI(name, param, "");
    }

    public static void sendEventNoGA(final String name, final String key, final String value) {
        sendEventNoGA(name, key, value, null);
    }

    /**
     * Sends only to Firebase, never to the Facebook logger, and takes no extras. An empty name is
     * logged and dropped before anything is sent.
     */
    public static void trackService(final String name, final String key, final String value) {
        Logger.logVerbose(TAG, "trackSrv:" + name + "\t\t" + key + "\t\t" + value);
        if (TextUtils.isEmpty(name)) {
            Logger.logVerbose(TAG, "Event name can't be empty !");
            return;
        }
        // Null when the key and the A/B group ID are both empty; it is passed to Firebase as it
        // is.
        final Bundle bundle = getBundle(key, value);
        if (sFirebaseAnalytics != null) {
            sFirebaseAnalytics.logEvent(name, bundle);
        }
        if (sServiceEventListener != null) {
            sServiceEventListener.onEvent(name, key, value);
        }
    }

    /**
     * Chains to the extras form with no extras.
     */
    public static void trackUI(@NonNull final String name, final String key, final String value) {
        trackUI(name, key, value, null);
    }

    public static void sendEventNoGA(@NonNull final String name, @Nullable final Bundle extraBundle) {
        sendEventNoGA(name, "", "", extraBundle);
    }

    /**
     * Like trackService, but it also logs to the Facebook logger and merges the extras through
     * getBundle. The UI listener sees the raw key and value, not the extras or A/B fields.
     */
    public static void trackUI(@NonNull final String name, final String key, final String value,
                               @Nullable final Bundle extraBundle) {
        Logger.logVerbose(TAG, "trackUI:" + name + "\t\t" + key + "\t\t" + value + "\t\t" + extraBundle);
        if (TextUtils.isEmpty(name)) {
            Logger.logVerbose(TAG, "Event name can't be empty !");
            return;
        }

        final Bundle bundle = getBundle(key, value, extraBundle);
        if (sFirebaseAnalytics != null) {
            sFirebaseAnalytics.logEvent(name, bundle);
        }
        if (sFBLogger != null) {
            sFBLogger.logEvent(name, bundle);
        }
        if (sUIEventListener != null) {
            sUIEventListener.onEvent(name, key, value);
        }
    }

    /**
     * Builds and sends exactly as the four-argument trackUI does: Firebase and the Facebook logger
     * when present, then the UI listener.
     */
    public static void sendEventNoGA(@NonNull final String name, final String key,
                                     final String value, @Nullable final Bundle extraBundle) {
        Logger.logVerbose(TAG, "sendEventNoGA:" + name + "\t\t" + key + "\t\t" + value + "\t\t" + extraBundle);
        if (TextUtils.isEmpty(name)) {
            Logger.logVerbose(TAG, "Event name can't be empty !");
            return;
        }

        final Bundle bundle = getBundle(key, value, extraBundle);
        if (sFirebaseAnalytics != null) {
            sFirebaseAnalytics.logEvent(name, bundle);
        }
        if (sFBLogger != null) {
            sFBLogger.logEvent(name, bundle);
        }
        if (sUIEventListener != null) {
            sUIEventListener.onEvent(name, key, value);
        }
    }

    /**
     * The AppsFlyer half of appLaunch alone: it reports or defers the launch but logs no
     * app_launch event.
     */
    public static void appLaunchWithoutToGaUI() {
        if (sIsAppsFlyerNeed) {
            hasCacheAppsFlyerAppLaunch = false;
            AppsFlyerLib.getInstance().trackAppLaunch(sContext, APPSFLYER_KEY);
        } else {
            hasCacheAppsFlyerAppLaunch = true;
        }
    }

    /**
     * Bundle-only form: the UI listener gets empty key and value, and the extras are always kept;
     * the A/B fields are added only when an A/B group ID is set, because getBundle gets an empty key.
     */
    public static void trackUI(@NonNull final String eventName, final Bundle extrasParam) {
        Logger.logVerbose(TAG, "trackUI:" + eventName + "\t\t" + extrasParam);
        if (TextUtils.isEmpty(eventName)) {
            Logger.logVerbose(TAG, "Event name can't be empty !");
            return;
        }

        final Bundle bundle = getBundle("", "", extrasParam);
        if (sFirebaseAnalytics != null) {
            sFirebaseAnalytics.logEvent(eventName, bundle);
        }
        if (sFBLogger != null) {
            sFBLogger.logEvent(eventName, bundle);
        }
        if (sUIEventListener != null) {
            sUIEventListener.onEvent(eventName, "", "");
        }

    }

    /**
     * Setters only store values, and nothing reaches the static state until build, except
     * enableAppsFlyer, which sets the static AppsFlyer flag and tries to start AppsFlyer at once.
     */
    public static class Builder {
        @Nullable
        private String facebookId;
        @Nullable
        private EventListener eventUIListener;
        @Nullable
        private EventListener eventServiceListener;
        @Nullable
        private ConversionListener mAppsFlyerConversionListener;
        // 内部用字段
        @Nullable
        private String deviceId;
        private boolean isFirebaseNeed = false;
        @Nullable
        private String abTestGroupID;
        @Nullable
        private String abTestTag;
        @Nullable
        private String abTestTagPlus;

        public Builder() {
        }

        /**
         * An empty or unset Facebook ID throws before init, so loggers, listeners and A/B values
         * stay as they were.
         */
        public void build(@NonNull final Application context) {
            if (TextUtils.isEmpty(facebookId)) {
                throw new IllegalArgumentException("facebook Id is necessary !");
            }
            init(context, this);
        }

        /**
         * Before build sContext is null, so initAppsFlyer returns early and init starts AppsFlyer
         * later with the stored ID; after build it starts right away. A null ID leaves AppsFlyer
         * unstarted.
         */
        public void enableAppsFlyer(final String androidId) {
            deviceId = androidId;
            sIsAppsFlyerNeed = true;
            initAppsFlyer(androidId);
        }

        public void enableFirebase() {
            isFirebaseNeed = true;
        }

        public void setAbTestGroupID(final String abTestGroupID) {
            this.abTestGroupID = abTestGroupID;
        }

        public void setAbTestTag(final String abTestTag) {
            this.abTestTag = abTestTag;
        }

        public void setAbTestTagPlus(final String abTestTagPlus) {
            this.abTestTagPlus = abTestTagPlus;
        }

        public void setAppsFlyerConversionListener(
                final ConversionListener appsFlyerConversionListener) {
            mAppsFlyerConversionListener = appsFlyerConversionListener;
        }

        public void setFacebookId(final String id) {
            facebookId = id;
        }

        public void setServiceEventListener(final EventListener eventServiceListener) {
            this.eventServiceListener = eventServiceListener;
        }

        public void setUIEventListener(final EventListener eventUIListener) {
            this.eventUIListener = eventUIListener;
        }

        /**
         * Its callbacks arrive through the adapter built in initAppsFlyer, which logs each one
         * first.
         */
        public interface ConversionListener {
            /**
             * 和 {@link AppsFlyerConversionListener} 的接口完全一致
             */
            void onInstallConversionDataLoaded(Map<String, String> conversionData);

            void onInstallConversionFailure(String errorMessage);
            void onAppOpenAttribution(Map<String, String> attributionData);
            void onAttributionFailure(String errorMessage);
        }

        /**
         * Receives the event name and the key and value strings only, never the Bundle with extras
         * or A/B fields.
         */
        public interface EventListener {
            void onEvent(@NonNull final String name, @Nullable final String key,
                         @Nullable final String value);
        }
    }
}
