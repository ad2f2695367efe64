/*
 * Loads ad groups in tiers of descending priority on the main thread. loadGroupByPriority sorts
 * the groups highest first, loads every group whose priority equals the current tier, then posts a
 * timed wait; when it fires, the next lower priority present becomes the tier and loading repeats,
 * until none is left and the tier resets to INVALID_PRIORITY. The setters must supply groups, the
 * wait and the listeners before loading, since each group's load receives both listeners.
 */
package com.minovex.adsdk;

import android.os.Handler;
import android.os.Looper;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.util.LogUtil;

import java.util.Collections;
import java.util.List;

class PlacementGroupManager {
    private static final String TAG = "ADSDK_GroupManager";
    private Adapter.IAdLoadListener mIloadListener;
    private int mGroupWaitSeconds;
    private StatisticManager.IStatisticLoadListener mStatisticLoadListener;
    /**
     * Means no tier is in progress, so the next load starts from the highest priority.
     */
    static final int INVALID_PRIORITY = -1;
    private int mCurrentLoadPriority = INVALID_PRIORITY;
    private List<AdGroup> adGroups;
    private Handler handlerMT = new Handler(Looper.getMainLooper());
    private Runnable waitNextPriorityRunnable = new Runnable() {
        @Override
        public void run() {
            // Relies on the descending sort, so the first group below the current tier holds the
            // next tier; with priorities 5, 5, 3, 1 and tier 5, tier 3 is picked.
            for(AdGroup group:adGroups){
                if(group.getmGroupPriority()<mCurrentLoadPriority){
                    mCurrentLoadPriority=group.getmGroupPriority();
                    LogUtil.i(TAG, "waitNextPriorityRunnable  next group priority = "+mCurrentLoadPriority);
                    loadGroupByPriority();
                    return;
                }
            }
            LogUtil.i(TAG, "waitNextPriorityRunnable  all groups execute finish  reset mCurrentLoadPriority = "+INVALID_PRIORITY);
            mCurrentLoadPriority=INVALID_PRIORITY;
        }
    };

    private void sortGroupByPriority() {
        if (adGroups == null || adGroups.size() ==0)
            return;
        // Orders highest priority first; equal priorities keep their relative order because
        // Collections.sort is stable.
        Collections.sort(adGroups, (o1, o2) -> {
            double diff = o1.getmGroupPriority() - o2.getmGroupPriority();
            if (diff > 0) {
                return -1;
            } else if (diff < 0) {
                return 1;
            }
            return 0;

        });
    }

    public void loadGroupByPriority() {
        sortGroupByPriority();
        if(adGroups==null || adGroups.size()==0){
            return;
        }
        // A tier left from an unfinished cycle is kept, so a repeat call reloads that tier instead
        // of starting again from the top.
        if (mCurrentLoadPriority == INVALID_PRIORITY) {
            mCurrentLoadPriority = adGroups.get(0).getmGroupPriority();
        }
        LogUtil.i(TAG, "loadGroupByPriority  mCurrentLoadPriority = "+mCurrentLoadPriority);
        for (AdGroup group : adGroups) {
            //执行和当前优先级一样的组
            if (group.getmGroupPriority() == mCurrentLoadPriority) {
                group.load(AdHelper.getInstance().getActivity(), mIloadListener,mStatisticLoadListener);
                if(group.getAdUnits()!=null)
                    LogUtil.i(TAG, "   group_inner_adunits_size = "+group.getAdUnits().size());
            }
            //只要低于当前优先级就break
            if (group.getmGroupPriority() < mCurrentLoadPriority) {
                // Because the list is sorted descending, no later group can match the current
                // tier.
                break;
            }
        }
        // Removing first keeps a single pending wait; with mGroupWaitSeconds of 0 the next tier
        // starts on the next main-loop turn.
        handlerMT.removeCallbacks(waitNextPriorityRunnable);
        handlerMT.postDelayed(waitNextPriorityRunnable, mGroupWaitSeconds * 1000);
    }

    public void setAdGroups(List<AdGroup> adGroups) {
        this.adGroups = adGroups;
    }

    public void setmGroupWaitSeconds(int mGroupWaitSeconds) {
        this.mGroupWaitSeconds = mGroupWaitSeconds;
    }

    public void setmIloadListener(Adapter.IAdLoadListener iloadListener) {
        this.mIloadListener = iloadListener;
    }

    public void setmStatisticLoadListener(StatisticManager.IStatisticLoadListener statisticLoadListener) {
        this.mStatisticLoadListener = statisticLoadListener;
    }
}
