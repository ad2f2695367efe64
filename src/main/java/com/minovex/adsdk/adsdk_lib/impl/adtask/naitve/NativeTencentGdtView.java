/*
 * Adapts a Tencent GDT native ad to the container lifecycle, with the view itself acting as the
 * SDK listener. StartRequest loads the ad, ShowView renders it into the activity's adParent view,
 * and the SDK's callbacks drive the show, load, click and close reports. Opening the ad makes the
 * group set close and then refresh its ad, and Destroy detaches and destroys the native ad.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.naitve;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.minovex.adsdk.adsdk_lib.R;
import com.minovex.adsdk.adsdk_lib.adplatform.tencentgdt.TecentGdtNative;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.INativeAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

public class NativeTencentGdtView extends ADContainer implements INativeAdListener {
    private TecentGdtNative adNative;
    private boolean mHasSendClickNotify = false;
    private ADGroup adGroup;

    public NativeTencentGdtView(Context context, String appId, String unitId, ADGroup adGroup) {
        adNative = new TecentGdtNative(context, appId, unitId);
        this.adGroup = adGroup;
        // Registering this object means the listener methods below are called directly by the
        // native ad wrapper.
        adNative.setAdListener(this);
    }

    @Override
    public void StartRequest() {
        super.StartRequest();

        this.adNative.loadAd();
    }

    @Override
    public void ShowView(Activity pActivity) {
        super.ShowView(pActivity);

		// The activity must provide a view with id adParent to host the ad.
		View parent = pActivity.findViewById(R.id.adParent);
		adNative.show(parent);
    }

    @Override
    public void onAdShow() {
        // 这里是callback...
        super.HandleOnAdShow();
    }

    @Override
    public void onAdLoaded() {
        // 只有Requesting 状态的请求成功才需要执行请求成功。
        if (mState != IADTask.ADTask_State.Requesting) {
            // Load results outside Requesting are logged and not forwarded.
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdLoaded while state != ADTask_State.Requesting");
            return;
        }


        // 这里是callback...
        super.HandleOnAdLoaded("");
    }

    /**
     * Only the E_FAIL duplicate check runs here; unlike the AdMob and Facebook views, no last
     * error is stored before the failure is forwarded.
     */
    @Override
    public void onAdFailedToLoad(String error, int code) {
        // 如果已经是失败了。
        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
            return;
        }

        // 这里是callback...
        super.HandleOnAdLoadFailed(error, code);
    }

    /**
     * The flag limits click notifies to one per showing; onAdClosed clears it.
     */
    @Override
    public void onAdClick() {
        // 判断是否之前已经报告过点击了。
        if (mHasSendClickNotify == false) {
            mHasSendClickNotify = true;

            // 这里是callback...
            super.HandleOnAdClicked();
        }
    }

    @Override
    public void onAdOpened() {
        // The group set first closes its current ad and then refreshes, in that order.
        adGroup.GetADGroupSet().CloseAD();
        adGroup.GetADGroupSet().RefreshAD();
    }

    @Override
    public void onAdClosed() {
        // 内在的一些状态复位
        mHasSendClickNotify = false;

        super.HandleOnAdClosed("");
    }

    @Override
    public void onAdLeftApplication() {
        super.HandleOnAdLeavingApplication("");
    }

    @Override
    public void Destroy() {
        super.Destroy();

        // The listener is detached before destroy, and the reference is cleared so a second
        // Destroy skips this block.
        if (this.adNative != null) {
            adNative.setAdListener(null);
            adNative.destroy();
        }
        this.adNative = null;

        // 内在的一些状态复位
        mHasSendClickNotify = false;
    }
}
