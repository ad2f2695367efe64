/*
 * Periodically asks every registered placement except banners to load again, on the main thread,
 * at the interval AdHelper reports. Registering starts the timer, pause cancels it, and resume
 * runs one pass at once. After that, each pass schedules the next one.
 */
package com.minovex.adsdk;

import android.os.Handler;
import android.os.Looper;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.util.LogUtil;

import java.util.HashSet;
import java.util.Set;

class AdAutoLoader {
    private static final String TAG = "ADSDK_AdAutoLoader";
    private Set<PlacementAdUnits> placementAdUnitsList;
    /**
     * Shared by all instances and bound to the main looper, so passes run on the main thread.
     */
    private static Handler autoLoadHandler = new Handler(Looper.getMainLooper());
    private Runnable autoLoadRunnable = new Runnable() {
        @Override
        public void run() {
            // A paused loader neither loads nor reschedules, which ends the chain until resume is
            // called.
            if (!isPause && placementAdUnitsList != null) {
                LogUtil.i(TAG, "start auto load");
                // Offline passes skip loading but still schedule the next pass.
                if (AdHelper.isNetWorkConnected()) {
                    for (PlacementAdUnits placementAdUnits : placementAdUnitsList) {
                        if (placementAdUnits.getAdType() != AdType.BANNER) {
                            placementAdUnits.innerLoad(true);
                        }
                    }
                }
                start();
            }
        }
    };

    private boolean isPause = false;

    private void start() {
        // Removing first keeps at most one pending pass, so repeated register calls restart the
        // delay instead of stacking timers.
        autoLoadHandler.removeCallbacks(autoLoadRunnable);
        autoLoadHandler.postDelayed(autoLoadRunnable, AdHelper.getInstance().getAdAutoLoadSeconds() * 1000);
    }

    public void pause() {
        LogUtil.i(TAG, "pause");
        autoLoadHandler.removeCallbacks(autoLoadRunnable);
        isPause = true;
    }

    public void register(PlacementAdUnits placementAdUnits) {
        LogUtil.i(TAG, "register: " + placementAdUnits.getPlacementId());
        if (placementAdUnitsList == null) {
            placementAdUnitsList = new HashSet<>();
        }
        placementAdUnitsList.add(placementAdUnits);
        start();
    }

    public void resume() {
        LogUtil.i(TAG, "resume");
        if (isPause) {
            isPause = false;
            // Acts only after a pause, so a second resume call does not double the schedule.
            autoLoadHandler.post(autoLoadRunnable);
        }
    }

    /**
     * Removal does not stop the timer; passes keep running even when the set is empty.
     */
    public void unregister(PlacementAdUnits placementAdUnits) {
        if (placementAdUnitsList != null && placementAdUnitsList.contains(placementAdUnits)) {
            placementAdUnitsList.remove(placementAdUnits);
        }
    }
}
