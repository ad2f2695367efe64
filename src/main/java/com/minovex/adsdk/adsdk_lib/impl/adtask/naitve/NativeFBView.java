/*
 * Adapts a Facebook native ad to the container lifecycle. The constructor builds the native ad
 * with the given layout and installs a listener that forwards each SDK callback to a private
 * handler. StartRequest loads the ad, ShowView renders it into the activity's adParent view, and
 * the SDK's show callback reports the show. Clicks are reported once per showing, a close resets
 * that guard and refreshes the group set, and Destroy detaches and destroys the native ad.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.naitve;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.View;

import com.minovex.adsdk.adsdk_lib.R;
import com.minovex.adsdk.adsdk_lib.adplatform.facebook.FBNative;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.INativeAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.FacebookErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

public class NativeFBView extends ADContainer {
	private FBNative adNative;
	private ADGroup adGroup;
	private boolean mHasSendClickNotify = false;

	public NativeFBView(Context context, String aAdID, @LayoutRes int layoutId, ADGroup adGroup) {
		adNative = new FBNative(context, aAdID, layoutId);
		this.adGroup = adGroup;
		adNative.setAdListener(newAdListener());
	}

	// Task
	@Override
	public void StartRequest() {
		super.StartRequest();
		adNative.loadAd();
	}

	@Override
	public void ShowView(Activity pActivity) {
		super.ShowView(pActivity);
		// Requires a view with id adParent in the activity's layout.
		View parent = pActivity.findViewById(R.id.adParent);
		adNative.show(parent);
	}

	/**
	 * mHasSendClickNotify keeps repeated taps from sending more than one click notify until the
	 * next close.
	 */
	private void onAdClick() {
		// 判断是否之前已经报告过点击了。
		if (mHasSendClickNotify == false) {
			mHasSendClickNotify = true;

			// 这里是callback...
			super.HandleOnAdClicked();
		}
	}

	private void onAdLeavingApplication() {
		super.HandleOnAdLeavingApplication("");
	}

	/**
	 * A load result arriving while the state is not Requesting is logged and ignored.
	 */
	private void onAdLoaded() {
		// 只有Requesting 状态的请求成功才需要执行请求成功。
		if (mState != IADTask.ADTask_State.Requesting) {
			ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdLoaded while state != ADTask_State.Requesting");
			return;
		}

		// 这里是callback...
		super.HandleOnAdLoaded("");
	}

	/**
	 * A duplicate failure while already E_FAIL is ignored. Otherwise the message and code are
	 * mapped through FacebookErrorHelper and stored before the failure is forwarded.
	 */
	private void onAdFailedToLoad(String aErrorMsg, int code) {
		// 如果已经是失败了。
		if (mState == IADTask.ADTask_State.E_FAIL) {
			ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
			return;
		}

		// 保存错误错误
		ErrorCode errorcode = FacebookErrorHelper.GetErrorCodeFromMsg(aErrorMsg, code);
		this.SetLastError(errorcode);

		// 这里是callback...
		super.HandleOnAdLoadFailed(aErrorMsg, code);
	}

	/**
	 * Clearing the flag allows the next showing to report one click.
	 */
	private void onAdClosed() {
		// 内在的一些状态复位
		mHasSendClickNotify = false;
		super.HandleOnAdClosed("");
	}

	@Override
	public void Destroy() {
		super.Destroy();
		// The null check makes a repeated Destroy harmless, since adNative is set to null
		// afterwards.
		if (adNative != null) {
			adNative.setAdListener(null);
			adNative.destroy();
		}
		adNative = null;
		// 内在的一些状态复位
		mHasSendClickNotify = false;
	}

	private INativeAdListener newAdListener() {
		return new INativeAdListener() {
			@Override
			public void onAdShow() {
				NativeFBView.this.HandleOnAdShow();
			}

			@Override
			public void onAdLoaded() {
				NativeFBView.this.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(String aErrorMsg, int code) {
				NativeFBView.this.onAdFailedToLoad(aErrorMsg, code);
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdClick() {
				NativeFBView.this.onAdClick();
			}

			@Override
			public void onAdClosed() {
				NativeFBView.this.onAdClosed();
				// The refresh is requested only after this view has handled its own close.
				adGroup.GetADGroupSet().RefreshAD();
			}

			@Override
			public void onAdLeftApplication() {
				NativeFBView.this.onAdLeavingApplication();
			}
		};
	}
}
