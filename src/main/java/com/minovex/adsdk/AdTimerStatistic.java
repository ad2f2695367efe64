/*
 * Drives a repeating 60-second timer on the main looper that asks AdHelper to save statistics and
 * then schedules itself again. The chain starts with the first register call. It keeps running
 * while the registered set exists, even after every placement is unregistered. pause cancels the
 * pending run and sets a flag; resume restarts the timer only after a pause.
 */
package com.minovex.adsdk;

import android.os.Handler;
import android.os.Looper;

import com.minovex.adsdk.common.util.LogUtil;

import java.util.HashSet;
import java.util.Set;

class AdTimerStatistic {
    /**
     * Milliseconds between statistic saves.
     */
    static final int SAVE_TIME_DELAY =  60 * 1000;
    private static Handler timerHandler = new Handler(Looper.getMainLooper());
    private final static String TAG = "ADSDK_AdTimerStatistic";
    private boolean isPause = false;

    private Set<PlacementAdUnits> placementAdUnitsList;

    private void start(){
        // Removing before posting keeps at most one run pending, so each register call pushes the
        // next save back by a full period.
        timerHandler.removeCallbacks(uploadRunnable);//清空上次延时保存时间，重新排定
        timerHandler.postDelayed(uploadRunnable, SAVE_TIME_DELAY);
    }

    public void pause(){
        LogUtil.i(TAG, "pause");
        timerHandler.removeCallbacks(uploadRunnable);
        isPause = true;//resume 中重新开始定时器
    }

    public void register(PlacementAdUnits placementAdUnits){
        LogUtil.i(TAG, "register: " + placementAdUnits.getPlacementId());
        if (placementAdUnitsList == null){
            placementAdUnitsList = new HashSet<>();
        }
        placementAdUnitsList.add(placementAdUnits);
        start();
    }

    public void resume(){
        LogUtil.i(TAG, "resume");
        // Only a paused timer restarts, so a resume without a pause does not delay the save
        // already pending.
        if (isPause){
            isPause = false;
            start();
        }
    }

    public void unregister(PlacementAdUnits placementAdUnits){
        // Removing a placement does not stop the timer.
        if (placementAdUnitsList != null && placementAdUnitsList.contains(placementAdUnits)){
            placementAdUnitsList.remove(placementAdUnits);
        }
    }

    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            // A run that is already queued still checks the flag, which stops the chain when
            // register posts during a pause.
            if (!isPause){
                if (placementAdUnitsList != null){

                    LogUtil.i(TAG, "start  upload");
                    AdHelper.getInstance().saveStatistic();
                    start();
                }
            }
        }
    };

}
