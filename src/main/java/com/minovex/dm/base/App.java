package com.minovex.dm.base;

import android.app.Application;
import android.content.Context;

import com.minovex.dm.manager.InstrumentSetting;

public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        InstrumentSetting.INSTANCE.init();
    }

    public static Context getContext() {
        return instance;
    }

    public static String getAppPackageName() {
        return instance.getPackageName();
    }
}
