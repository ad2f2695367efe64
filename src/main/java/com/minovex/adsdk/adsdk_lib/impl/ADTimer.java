/*
 * Keeps named repeating timers measured in whole seconds and fires them when OnTimerTrigger is
 * polled. With no thread of its own, timers fire only as often as the owner calls OnTimerTrigger.
 * Instance returns the manager's shared ADTimer through its Loom. Due timers are gathered first
 * and fired afterwards, so callbacks run outside the map iteration.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADTimer {
    class TimerInfo {
        public String timerID;
        /**
         * Interval in seconds between firings; 0 or less makes the timer fire on every poll.
         */
        public int timeEclapseSecond;
        public long startTime;
        /**
         * Timestamp in seconds of the last firing. It starts equal to the start time, so the first
         * firing comes one full interval after SetTimer.
         */
        public long lastTriggerTime;
        public IADTimer timerCallback;
    }

    HashMap<String, TimerInfo> mTimers = new HashMap<String, TimerInfo>();

    public static ADTimer Instance(ADManagerImpl adManager) {
        return adManager.GetLoom().GetADTimer();
    }

    public void SetTimer(int time_eclapse_second, String timerID, IADTimer timerCallback) {
        // Setting a timer with an existing ID replaces it and restarts its schedule instead of
        // keeping the old start time.
        StopTimer(timerID);
        TimerInfo timerInfo = new TimerInfo();
        timerInfo.timerID = timerID;
        timerInfo.timeEclapseSecond = time_eclapse_second;
        timerInfo.timerCallback = timerCallback;
        // Milliseconds are truncated to seconds. Example: set at 10999 ms gives 10, so with a 5 s
        // interval it fires at the first poll at or after 15000 ms, only 4001 ms later.
        timerInfo.startTime = GetTimeStamp() / 1000;
        timerInfo.lastTriggerTime = timerInfo.startTime;

        mTimers.put(timerID, timerInfo);
    }

    public void StopTimer(String timerID) {
        if (mTimers.containsKey(timerID))
            mTimers.remove(timerID);
    }

    private TimerInfo getTimerInfoByTimerID(String timerID) {
        if (mTimers.containsKey(timerID))
            return mTimers.get(timerID);
        return null;
    }

    public static long GetTimeStamp() {
        return System.currentTimeMillis();
    }

    public void OnTimerTrigger() {
        if (mTimers.size() == 0)
            return;
        List<TimerInfo> needTriggerInfos = new ArrayList<TimerInfo>();
        long tnow = GetTimeStamp() / 1000;
        for (Map.Entry<String, TimerInfo> item : mTimers.entrySet()) {
            TimerInfo timerInfo = item.getValue();
            // Timers with no callback stay registered but never fire.
            if (timerInfo.timerCallback == null)
                continue;
            // Firing sets lastTriggerTime to the current time rather than adding the interval. A
            // late poll therefore shifts all later firings, and missed intervals are not made up.
            if (tnow - timerInfo.lastTriggerTime >= timerInfo.timeEclapseSecond) {
                needTriggerInfos.add(timerInfo);
            }
        }

        for (int i = 0; i < needTriggerInfos.size(); ++i) {
            TriggerTimer(needTriggerInfos.get(i), tnow);
        }
    }

    private void TriggerTimer(TimerInfo timerInfo, long tnow) {
        timerInfo.lastTriggerTime = tnow;
        if (timerInfo.timerCallback != null)
            timerInfo.timerCallback.OnTimer(timerInfo.timerID);
    }

    public interface IADTimer {
        void OnTimer(String timerID);
    }
}
