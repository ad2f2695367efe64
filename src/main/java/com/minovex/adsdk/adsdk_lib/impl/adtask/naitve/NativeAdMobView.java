/*
 * Adapts an AdMob native ad to the container lifecycle. The constructor creates the native ad with
 * the given layout and attaches a listener that routes each SDK callback to a private handler.
 * StartRequest loads the ad, and ShowView renders it into the activity's adParent view. Clicks are
 * reported once per showing through mHasSendClickNotify, which the close handler resets. A close
 * also asks the group set to refresh its ads, and Destroy detaches the listener and releases the
 * native ad.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.naitve;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.View;

import com.minovex.adsdk.adsdk_lib.R;
import com.minovex.adsdk.adsdk_lib.adplatform.admob.AdMobNative;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.INativeAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AdMobErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

/**
 * Admob Native
 */
class NativeAdMobView extends ADContainer {
	private AdMobNative adMobNative;
	private boolean mHasSendClickNotify = false;
	private int mShowingStatus = -1;

	private ADGroup adGroup;

	public NativeAdMobView(Context context, String aAdID, @LayoutRes int layoutId, ADGroup adGroup) {
		adMobNative = new AdMobNative(context, aAdID, layoutId);
		this.adGroup = adGroup;
		adMobNative.setAdListener(newAdListener());
	}

	@Override
	public void StartRequest() {
		super.StartRequest();
		adMobNative.loadAd();
	}

	@Override
	public void ShowView(Activity activity) {
		super.ShowView(activity);
		// The activity must contain a view with id adParent; the ad is rendered inside it.
		View parent = activity.findViewById(R.id.adParent);
		adMobNative.show(parent);
	}

	private void onAdClick() {
		_OnClicked();
	}

	/**
	 * Only the first click since construction or since the last close sends HandleOnAdClicked. For
	 * example, three taps during one showing produce a single notify.
	 */
	private void _OnClicked() {
		if (mHasSendClickNotify == false) {
			mHasSendClickNotify = true;
			super.HandleOnAdClicked();
		}
	}

	private void OnAdLeavingApplication() {
		super.HandleOnAdLeavingApplication("");
	}

	/**
	 * Load results outside the Requesting state are logged and dropped.
	 */
	private void onAdLoaded() {
		// 只有Requesting 状态的请求成功才需要执行请求成功。
		if (mState != IADTask.ADTask_State.Requesting) {
			ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdLoaded while state != ADTask_State.Requesting");
			return;
		}


		super.HandleOnAdLoaded("");
	}

	/**
	 * Skipped when the state is already E_FAIL. Otherwise the message and code are mapped through
	 * AdMobErrorHelper and stored before the failure is forwarded.
	 */
	private void onAdFailedToLoad(String aErrorMsg, int code) {
		// 如果已经是失败了。
		if (mState == IADTask.ADTask_State.E_FAIL) {
			ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
			return;
		}

		// 保存错误错误
		ErrorCode errorcode = AdMobErrorHelper.GetErrorCodeFromMsg(aErrorMsg, code);
		this.SetLastError(errorcode);
		super.HandleOnAdLoadFailed(aErrorMsg, code);
	}

	/**
	 * Resetting the click flag lets the next showing report its own click.
	 */
	private void onAdClosed() {
		// 内在的一些状态复位
		mHasSendClickNotify = false;
		mShowingStatus = -1;

		super.HandleOnAdClosed("");

	}

	@Override
	public void Destroy() {
		super.Destroy();
		// Because the reference is cleared right after, this null check lets a second Destroy call
		// pass without touching the native ad.
		if (adMobNative != null) {
			adMobNative.setAdListener(null);
			adMobNative.destroy();
		}
		adMobNative = null;
		// 内在的一些状态复位
		mHasSendClickNotify = false;
		mShowingStatus = -1;
	}

	private INativeAdListener newAdListener() {
		return new INativeAdListener() {
			@Override
			public void onAdLoaded() {
				NativeAdMobView.this.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(String aErrorMsg, int code) {
				NativeAdMobView.this.onAdFailedToLoad(aErrorMsg, code);
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdClick() {
				NativeAdMobView.this.onAdClick();
			}

			@Override
			public void onAdClosed() {
				NativeAdMobView.this.onAdClosed();
				// This runs after the close has been handled, so the group set refreshes only once
				// this view's close is recorded.
				adGroup.GetADGroupSet().RefreshAD();
			}

			@Override
			public void onAdShow() {
				// The show is reported when the SDK signals it, not from ShowView.
				NativeAdMobView.this.HandleOnAdShow();
			}

			@Override
			public void onAdLeftApplication() {
				NativeAdMobView.this.OnAdLeavingApplication();
			}
		};
	}
}
