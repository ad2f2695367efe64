/*
 * NativeToutiaoView wraps a ToutiaoNative ad as an ADContainer task. The constructor builds the
 * native ad from the group's placement id and the unit id and makes this object its listener.
 * StartRequest starts the load, and ShowView renders into the adParent view of the given activity.
 * Each listener callback goes to the matching Handle* method of the base class. Load and failure
 * callbacks are first checked against the inherited mState, and a click is reported at most once
 * between closes. Destroy detaches the listener before it releases the native ad.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.naitve;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.minovex.adsdk.adsdk_lib.R;
import com.minovex.adsdk.adsdk_lib.adplatform.toutiao.ToutiaoNative;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.INativeAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

public class NativeToutiaoView extends ADContainer implements INativeAdListener {

    private ToutiaoNative adNative;
    /**
     * Set by the first onAdClick and cleared by onAdClosed or Destroy. Three clicks during one
     * display therefore produce one HandleOnAdClicked.
     */
    private boolean mHasSendClickNotify = false;
    private ADGroup adGroup;

    public NativeToutiaoView(Context context, String adunitId, ADGroup adGroup) {
        // adGroup must not be null here. The listener is attached only after the ad object exists,
        // so no callback can reach this view before the constructor has run this far.
        adNative = new ToutiaoNative(context, adGroup.GetPlacementId(), adunitId);
        this.adGroup = adGroup;
        adNative.setAdListener(this);
    }

    @Override
    public void StartRequest() {
        // The base request runs before loadAd, so whatever state it sets is in place before any
        // load callback arrives.
        super.StartRequest();
        adNative.loadAd();
    }

    @Override
    public void ShowView(final Activity topActivity) {
        super.ShowView(topActivity);
        // If the activity's layout has no view with id adParent, findViewById returns null and
        // that null is passed to show as it is.
        View parent = topActivity.findViewById(R.id.adParent);
        adNative.show(parent);
    }

    @Override
    public void onAdShow() {
        super.HandleOnAdShow();
        Log.e("tag", "onAdShow");
    }

    @Override
    public void onAdLoaded() {
        // A load is accepted only while the task is Requesting. A load that arrives in any other
        // state, such as after a failure was handled, is logged and dropped.
        if(mState != IADTask.ADTask_State.Requesting) {
            // The cast needs GetTag to hold an Integer. Any other value throws ClassCastException,
            // and null throws NullPointerException.
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] 回调OnAdLoaded while state != ADTask_State.Requesting");
            return;
        }
        super.HandleOnAdLoaded("");
    }

    @Override
    public void onAdFailedToLoad(String error, int code) {
        // Only a failure that arrives while the task is already E_FAIL is dropped. A failure in
        // any other state, even after a load, still reaches the base handler.
        if(mState == IADTask.ADTask_State.E_FAIL){
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
            return;
        }
        super.HandleOnAdLoadFailed(error, code);
    }

    @Override
    public void onAdClick() {
        if(!mHasSendClickNotify) {
            mHasSendClickNotify = true;
            super.HandleOnAdClicked();
        }
        Log.e("tag", "onAdClick");
    }

    @Override
    public void onAdOpened() {
        Log.e("tag", "onAdOpened");
    }

    @Override
    public void onAdClosed() {
        // Clearing the flag lets the first click of the next display be reported again.
        mHasSendClickNotify = false;
        super.HandleOnAdClosed("");
        Log.e("tag", "onAdClosed");
    }

    @Override
    public void onAdLeftApplication() {
        super.HandleOnAdLeavingApplication("");
    }

    @Override
    public void Destroy() {
        super.Destroy();

        // With the null check Destroy can run twice: the second call skips the ad object, but it
        // still calls super.Destroy.
        if(adNative != null) {
            // Removing the listener first stops the ad's callbacks from reaching this view after
            // teardown.
            adNative.setAdListener(null);
            adNative.destroy();
        }

        adNative = null;
        mHasSendClickNotify = false;
    }

}
