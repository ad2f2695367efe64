/*
 * Builds an Activity object directly from an Application, without the system launching one, so
 * code that requires an Activity can be handed one backed by the application. The constructor
 * injects the application by reflection and attaches the application's base context. System
 * services, the window manager and getApplicationContext all resolve through the application
 * context. startActivity adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
 * activity from a non-activity context.
 */
package com.minovex.adsdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class CtxActivity extends Activity {
    Context applicationContext;
    public CtxActivity(Application application) {
        setApplication(application);
        attachBaseContext(application.getBaseContext());
        applicationContext = application.getApplicationContext();
    }

    private void setApplication(Application application) {
        Field field = null;
        try {
            // If the field cannot be found or set, the exception is only printed and the Activity
            // keeps no application reference.
            field = Activity.class.getDeclaredField("mApplication");
            field.setAccessible(true);
            field.set(this, application);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getApplicationContext() {
        return applicationContext;
    }

    @Override
    public Object getSystemService(String name) {
        return applicationContext.getSystemService(name);
    }

    @Override
    public WindowManager getWindowManager() {
        return (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void startActivity(Intent intent) {
        // This mutates the caller's intent. Without the flag, starting from the application
        // context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        applicationContext.startActivity(intent);
    }
}
