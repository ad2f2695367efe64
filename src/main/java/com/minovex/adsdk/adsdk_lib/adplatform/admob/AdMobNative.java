/*
 * An AdMob native ad that loads first and builds its view afterwards. doLoadAd requests a unified
 * native ad with an AdLoader, stores the result and reports onAdLoaded. show(parent) then goes
 * through the base create, which calls CreateInstance. CreateInstance inflates the layout into the
 * parent, binds headline, body, call to action and icon where the layout has those views, and
 * returns the parent. doDestroy empties the view and destroys the loaded ad. Clicks, impressions,
 * leaving the app and closing are forwarded to the base class.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.minovex.adsdk.adsdk_lib.R;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdNative;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AdMobErrorHelper;

/**
 * A native ad whose view is built from the given layout resource only after the ad has loaded;
 * the layout's root must be the AdMob native ad view.
 */
public class AdMobNative extends AdNative {

	/**
	 * Set only by the load callback; CreateInstance reads it without a null check, so the view
	 * must not be built before a load succeeds.
	 */
	private UnifiedNativeAd mNativeAd;
	private String adUnitID;
	@LayoutRes private int layoutRes;

	public AdMobNative(Context context, final String adUnitID, @LayoutRes final int layoutRes) {
		super(context);
		this.adUnitID = adUnitID;
		this.layoutRes = layoutRes;
	}

	@Override
	protected void doDestroy(final View adView) {
		// Cast to ViewGroup; removing its children drops the inflated ad view before the ad itself
		// is destroyed.
		if (adView != null) {
			((ViewGroup) adView).removeAllViews();
		}
		if (mNativeAd != null) {
			mNativeAd.destroy();
		}
		mNativeAd = null;
	}

	@Override
	protected View CreateInstance(final Context context, final View adParentView, final String adUnitID) {
		ViewGroup parentViewGroup = (ViewGroup) adParentView;
		// Clears earlier content, so the parent holds only this ad view.
		parentViewGroup.removeAllViews();

		// Inflating with the parent but without attaching gives the parent's layout params; the
		// view is then added explicitly, and the cast throws if the layout's root is another type.
		UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(layoutRes, parentViewGroup, false);
		parentViewGroup.addView(adView);

		// Each asset view is optional; one missing from the layout comes back null and is skipped
		// below.
		TextView titleTv = adView.findViewById(R.id.adTitleTv);
		TextView descriptionTv = adView.findViewById(R.id.adDescTv);
		Button callToActionBtn = adView.findViewById(R.id.adBtn);
		ImageView iconImg = adView.findViewById(R.id.adIconImg);

		adView.setMediaView(adView.findViewById(R.id.adMediaView));
		adView.setNativeAd(mNativeAd);
		if (titleTv != null) {
			adView.setHeadlineView(titleTv);
			titleTv.setText(mNativeAd.getHeadline());
		}
		if (descriptionTv != null) {
			adView.setBodyView(descriptionTv);
			descriptionTv.setText(mNativeAd.getBody());
		}
		if (callToActionBtn != null) {
			adView.setCallToActionView(callToActionBtn);
			callToActionBtn.setText(mNativeAd.getCallToAction());
		}
		// The icon is bound only when the layout has an icon view and the ad carries an icon.
		if (iconImg != null && mNativeAd.getIcon() != null) {
			adView.setIconView(iconImg);
			iconImg.setImageDrawable(mNativeAd.getIcon().getDrawable());
		}
		// Returns the parent group, not the inflated ad view.
		return parentViewGroup;
	}

	@Override
	protected boolean isViewCreateAfterLoad() {
		return true;
	}

	@Override
	protected void doLoadAd(final View adView) {
		// The loader gets the application context, so it holds no Activity.
		AdLoader.Builder builder = new AdLoader.Builder(mContext.getApplicationContext(), adUnitID);
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
				// Stored before onAdLoaded, so a show triggered by that callback finds the ad.
				mNativeAd = unifiedNativeAd;
				onAdLoaded();
			}
		});
		builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				AdMobNative.this.onAdFailedToLoad(AdMobErrorHelper.getErrorReason(errorCode), errorCode);
			}

			@Override
			public void onAdClicked() {
				onAdClick();
			}

			@Override
			public void onAdImpression() {
				// AdMob's impression callback is what counts as a show.
				onAdShow();
			}

			@Override
			public void onAdLeftApplication() {
				AdMobNative.this.onAdLeftApplication();
			}

			@Override
			public void onAdClosed() {
				AdMobNative.this.onAdClosed();
			}
		});
		builder.build().loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Requires a finished load and a ViewGroup parent, because CreateInstance casts it and binds
	 * mNativeAd.
	 */
	public void show(final View adParentView) {
		create(adParentView, adUnitID);
	}
}
