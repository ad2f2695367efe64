/*
 * Forwards every call to the AdHelper singleton. init must succeed before load, isValid, show and
 * close can find a placement; until then they are logged as unknown and isValid returns false.
 * setADListener and setMainActivity may come before init, because AdHelper stores them and applies
 * them once placements and adapters exist. pause and resume drive auto loading and timing, and
 * pause also saves statistics. setAdConfigPrice updates the prices of units that are already
 * loaded.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.minovex.adsdk.common.BaseMinovexAd;
import com.minovex.adsdk.common.IADListener;
import com.minovex.adsdk.common.IEventListener;
import com.minovex.adsdk.common.IInitListener;
import com.minovex.adsdk.common.util.LogUtil;

/**
 * The SDK's static entry point for the app.
 */
public class MinovexAd extends BaseMinovexAd {
    private static final String TAG = "ADSDK_MinovexAd";

    /**
     * Sets the SDK up from the config JSON; debug turns logs and test mode on, online uses the
     * real ad ids. local and loadStrategy say where the config came from.
     */
    public static void init(Application application, String configJson, boolean debug, boolean online,
                            IInitListener listener, IEventListener eventListener, boolean local, String loadStrategy) {
        // The release and online flags are set before AdHelper's init, so everything that init
        // starts already sees them.
        setIsRelease(!debug);
        setIsOnline(online);
        // local and loadStrategy are only logged here.
        LogUtil.i(TAG, "init local=" + local + " strategy=" + loadStrategy);
        AdHelper.getInstance().init(application, configJson, listener, eventListener);
    }

    public static void setMainActivity(Activity activity) {
        AdHelper.getInstance().setMainActivity(activity);
    }

    public static void load(String placementId) {
        AdHelper.getInstance().load(placementId);
    }

    public static void setADListener(String placementId, IADListener listener) {
        AdHelper.getInstance().setADListener(placementId, listener);
    }

    public static boolean isValid(String placementId, boolean userTrigger, String position) {
        return AdHelper.getInstance().isValid(placementId, userTrigger, position);
    }

    public static void show(String placementId, String position) {
        // Shows with a null container, for formats that need no host view.
        AdHelper.getInstance().show(placementId, null, position);
    }

    public static void show(String placementId, ViewGroup container, String position) {
        AdHelper.getInstance().show(placementId, container, position);
    }

    public static void close(String placementId) {
        AdHelper.getInstance().close(placementId);
    }

    public static void pause() {
        AdHelper.getInstance().pause();
    }

    public static void resume() {
        AdHelper.getInstance().resume();
    }

    public static void setAdConfigPrice(String priceJson) {
        AdHelper.getInstance().setAdConfigPrice(priceJson);
    }
}
