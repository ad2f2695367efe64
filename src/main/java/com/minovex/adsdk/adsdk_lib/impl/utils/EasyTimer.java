/*
 * Runs numbered repeating timers on one shared java.util.Timer thread and delivers each tick to an
 * ITimer on the thread that built the object. Each id maps to one TimerTask in mTimerTasks. A tick
 * calls sendMessage, which posts a Message whose what is the id. handleMessage then hands the id
 * to onTimer, which drops ticks for ids already stopped. startTimer creates the Timer lazily, and
 * stopTimer cancels it once no tasks remain.
 */
package com.minovex.adsdk.adsdk_lib.impl.utils;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.Timer;
import java.util.TimerTask;

public class EasyTimer {
    SparseArray<TimerTask> mTimerTasks = null;
    public interface ITimer
    {
        void onTimer(int nTimer);
    }
    private ITimer mTimerNotify = null;
    private Handler mHandler = null;
    Timer mTimer = null;

    public EasyTimer(ITimer notify)
    {
        mTimerNotify = notify;
        // Handler() binds to the constructing thread's Looper, so the callback runs there;
        // building an EasyTimer on a thread without a Looper throws.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int nTimerID = msg.what;
                onTimer(nTimerID);
            }
        };
    }

    /**
     * Timer.schedule takes milliseconds, so both values act as milliseconds. An interval of 0 or
     * less becomes 1 because schedule rejects a non-positive period. Example: setTimer(2, 500, 0)
     * ticks after 500 ms, then every 1 ms.
     */
    public void setTimer(int nTimer, int nSeconds, int nIntervalSeconds) {
        startTimer(nTimer,nSeconds,nIntervalSeconds <= 0 ? 1 : nIntervalSeconds);
    }

    TimerTask getTimerTask(int nTimer, boolean bAutoCreate)
    {
        if(mTimerTasks == null)
        {
            if(bAutoCreate == false)
                return null;
            else
                mTimerTasks = new SparseArray<TimerTask>();
        }
        TimerTask timertask = mTimerTasks.get(nTimer);
        if(timertask == null && bAutoCreate)
        {
            timertask = new TimerTask() {
                @Override
                public void run() {
                    sendMessage(nTimer);
                }
            };
            mTimerTasks.put(nTimer,timertask);
        }
        return timertask;
    }

    private void removeTimetask(int nTimer)
    {
        if(mTimerTasks != null)
        {
            mTimerTasks.remove(nTimer);
        }
    }

    private void startTimer(int nTimer, int nSeconds, int nIntervalSeconds) {
        if(mTimer == null)
        {
            mTimer = new Timer();
        }
        TimerTask timertask = getTimerTask(nTimer,false);
        if(timertask != null)
        {
            // a cancelled task cannot be rescheduled, so restart with a fresh one
            stopTimer(nTimer);
            // stopTimer cancels and nulls the shared Timer when this was the only task, and a
            // cancelled Timer cannot schedule, so it is recreated here.
            if(mTimer == null)
                mTimer = new Timer();
        }
        timertask = getTimerTask(nTimer,true);
        if(mTimer != null && timertask != null)
            mTimer.schedule(timertask, nSeconds, nIntervalSeconds);
    }

    /**
     * Ticks already queued on the Handler when stopTimer ran find no task here and are dropped, so
     * the callback does not fire after a stop.
     */
    private void onTimer(int nTimer)
    {
        TimerTask task = getTimerTask(nTimer,false);
        if(task == null)
            return ;
        if(mTimerNotify != null)
            mTimerNotify.onTimer(nTimer);
    }

    public void stopTimer(int nTimer)
    {
        TimerTask task = getTimerTask(nTimer,false);
        if (task != null)
        {
            task.cancel();
            removeTimetask(nTimer);
        }
        // Cancelling the Timer also ends its thread; this happens once no task remains, even when
        // nTimer itself was never started.
        if(mTimerTasks == null || mTimerTasks.size() == 0)
        {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    public void sendMessage(int nTimer)
    {
        if(mHandler != null) {
            Message message = Message.obtain(mHandler, nTimer);
            mHandler.sendMessage(message);
        }
    }
}
