/*
 * Wraps an AdMob AdView as an AdBanner. The constructor passes the context and size to the base
 * class, then calls create with the ad unit id. The overridden hooks build the view, forward
 * AdMob's callbacks to the base handlers, request ads and tear down. AdMob error codes become
 * reason text through AdMobErrorHelper, and an optional test device id is added to each request.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBanner;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AdMobErrorHelper;

public class AdMobBanner extends AdBanner {

	/**
	 * Set by CreateInstance; the other hooks act on this field rather than on their view argument,
	 * so they rely on CreateInstance having run first.
	 */
	AdView mAdView;
	/**
	 * Empty means no test device is added to requests.
	 */
	String mTestDeviceID = "";

	public AdMobBanner(Context context, String adUnitID, AdBannerSize adSize) {
		super(context, adSize);

		create(adUnitID);
	}

	/**
	 * Applies only to requests made after this call.
	 */
	public void setTestDeviceID(String testDeviceID) {
		mTestDeviceID = testDeviceID;
	}

	@Override
	protected View CreateInstance(Context context, String adUnitID, AdBannerSize adSize) {
		// adSize must return an AdMob AdSize from getRawAdSize, as AdmobBannerSize does.
		mAdView = new AdView(context);
		mAdView.setAdSize((AdSize) adSize.getRawAdSize());
		mAdView.setAdUnitId(adUnitID);
		return mAdView;
	}

	@Override
	protected void pauseAdView(View adView) {

	}

	@Override
	protected void resumeAdView(View adView) {

	}

	@Override
	protected void setListener(View adView) {
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				AdMobBanner.this.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Passes both readable reason text and the raw code to the base handler.
				AdMobBanner.this.onAdFailedToLoad(AdMobErrorHelper.getErrorReason(errorCode), errorCode);
			}

			@Override
			public void onAdOpened() {
				AdMobBanner.this.onAdOpened();
			}

			@Override
			public void onAdClicked() {
				onAdClick();
			}

			@Override
			public void onAdLeftApplication() {
				AdMobBanner.this.onAdLeftApplication();
			}

			@Override
			public void onAdClosed() {
				AdMobBanner.this.onAdClosed();
			}
		});
	}

	@Override
	protected void doLoadAd(View adView) {
		AdRequest.Builder builder = new AdRequest.Builder();
		if (!TextUtils.isEmpty(mTestDeviceID)) {
			builder.addTestDevice(mTestDeviceID);
		}
		// Each call builds a fresh request, so a test device id set in between takes effect.
		mAdView.loadAd(builder.build());
	}

	@Override
	protected void doDestroy(View adView) {
		// The listener is cleared first so no callback arrives during or after destruction.
		mAdView.setAdListener(null);
		mAdView.destroy();
	}
}
