// Stand-in for the AppsFlyer SDK 4.x (com.appsflyer.AppsFlyerLib): sends nothing anywhere; it keeps the
// launches and events it is given, in order, so a run or a test can read them back.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    /** Each tracked event as its name and values; a launch is kept as "af_app_launch" with no values. */
    public final List<Map.Entry<String, Map<String, Object>>> events = Collections.synchronizedList(new ArrayList<>());
    private String devKey;
    private String androidId;
    private AppsFlyerConversionListener conversionListener;
    private boolean tracking;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * The listener is kept but never called here, while the SDK delivers conversion data to it.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
    }

    public void setDebugLog(boolean debug) {
    }

    public void startTracking(Application application) {
        tracking = true;
    }

    public void trackAppLaunch(Context context, String devKey) {
        events.add(new AbstractMap.SimpleImmutableEntry<>("af_app_launch", null));
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, eventValues));
    }
}
