/*
 * Stores the running Application for static access, then initializes instruments, billing, A/B
 * tests, event tracking and ad config, in that order.
 */
package com.minovex.dm.base;

import android.app.Application;
import android.content.Context;

import com.minovex.dm.manager.InstrumentSetting;
import com.minovex.dm.billing.BillingManager;
import com.minovex.dm.utils.abtest.AbTestManager;
import com.minovex.dm.utils.ads.AdsManager;
import com.minovex.dm.utils.analytics.EventTracker;

public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getContext is already non-null during the init calls below; before onCreate
        // it is null and getAppPackageName would throw.
        instance = this;
        InstrumentSetting.INSTANCE.init();
        app.billing.BillingManager.getInstance().init(this, BillingManager.getInstance());
        AbTestManager.getInstance().initAbTest(this, false);
        EventTracker.init(this);
        AdsManager.loadAdConfig(this);
    }

    public static Context getContext() {
        return instance;
    }

    public static String getAppPackageName() {
        return instance.getPackageName();
    }
}
