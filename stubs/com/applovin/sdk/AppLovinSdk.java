// Stand-in for the AppLovin SDK: AppLovinSdk, one instance per SDK key, initialised asynchronously.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import standin.PlaceholderAd;

public class AppLovinSdk {
    private static final Map<String, AppLovinSdk> instances = new HashMap<>();
    private final AppLovinAdService adService;

    private AppLovinSdk(Context context) {
        adService = new AppLovinAdService(context.getApplicationContext());
    }

    /**
     * The settings argument is ignored in this stub; only the key selects an instance.
     */
    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = instances.get(sdkKey);
        if (sdk == null) {
            sdk = new AppLovinSdk(context);
            instances.put(sdkKey, sdk);
        }
        return sdk;
    }

    /** The instance of the SDK key in the app's manifest. */
    public static AppLovinSdk getInstance(Context context) {
        return getInstance("", new AppLovinSdkSettings(), context);
    }

    public static void initializeSdk(Context context) {
        initializeSdk(context, null);
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        getInstance(context).initializeSdk(listener);
    }

    /**
     * Only posts the listener callback later, with an empty configuration, while the SDK first
     * fetches its configuration.
     */
    public void initializeSdk(SdkInitializationListener listener) {
        PlaceholderAd.later(() -> {
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
