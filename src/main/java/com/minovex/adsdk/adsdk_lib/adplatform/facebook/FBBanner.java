/*
 * Backs an AdBanner with a Facebook AdView. The base class drives creation, loading and
 * destruction through these hooks, and the AdView's callbacks go back to the base class's load,
 * failure and click handlers.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.facebook;

import android.content.Context;
import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBanner;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;

public class FBBanner extends AdBanner {

	AdView mAdView;
	
	private FBBanner(Context context, AdBannerSize adSize) {
		super(context, adSize);
	}

	public FBBanner(Context context, String adUnitID, AdBannerSize adSize) {
		super(context, adSize);

		create(adUnitID);
	}

	@Override
	protected View CreateInstance(Context context, String adUnitID, AdBannerSize adSize) {
		// The cast needs an AdBannerSize whose getRawAdSize returns a Facebook AdSize, such as
		// FbBannerSize.
		AdSize facebookAdSize = (AdSize)adSize.getRawAdSize();
		
		mAdView = new AdView(context, adUnitID, facebookAdSize);	
		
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
		// Impressions are ignored; errors pass on the Facebook message and code.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				onAdFailedToLoad(adError.getErrorMessage(),adError.getErrorCode());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				FBBanner.this.onAdLoaded();
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {
				onAdClick();				
			}
		});
	}

	@Override
	protected void doLoadAd(View adView) {
		mAdView.loadAd();		
	}

	@Override
	protected void doDestroy(View adView) {
		// The listener is cleared before destroy so the AdView keeps no reference back to this
		// banner.
		mAdView.setAdListener(null);
		mAdView.destroy();
	}
	
	public void DisableAutoRefresh(){
		if (mAdView != null)
			mAdView.disableAutoRefresh();
	}
	
}
