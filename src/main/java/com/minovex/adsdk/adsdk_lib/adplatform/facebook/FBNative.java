/*
 * Shows a Facebook native ad inside a caller-supplied container using a layout resource. doLoadAd
 * creates and loads a NativeAd, and its listener reports load, failure, click and impression to
 * the AdNative base. CreateInstance then empties the container, inflates the layout into it and
 * fills whichever asset views the layout has from the loaded ad. It registers the ad for clicks
 * when a media view is present. show passes the container and ad unit id to the base class's
 * create.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.facebook;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.minovex.adsdk.adsdk_lib.R;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdNative;
import com.minovex.adsdk.mediation.facebook.FacebookAdapter;

import java.util.ArrayList;
import java.util.List;

public class FBNative extends AdNative {

	private NativeAd mNativeAd;
	private String adUnitID;
	@LayoutRes private int layoutRes;

	public FBNative(Context context, final String adUnitID, @LayoutRes final int layoutRes) {
		super(context);
		this.adUnitID = adUnitID;
		this.layoutRes = layoutRes;
	}

	@Override
	protected void doDestroy(final View adView) {
		// The view must be a ViewGroup; the NativeAd is destroyed and dropped so a later load
		// starts fresh.
		if (adView != null) {
			ViewGroup viewGroup = (ViewGroup) adView;
			viewGroup.removeAllViews();
		}
		if (mNativeAd != null) {
			mNativeAd.destroy();
		}
		mNativeAd = null;
	}

	/**
	 * Reads mNativeAd throughout, so doLoadAd must have run and the ad loaded first.
	 */
	@Override
	protected View CreateInstance(final Context context, final View adParentView, final String adUnitID) {
		ViewGroup parentViewGroup = (ViewGroup) adParentView;
		// The container is emptied so it holds only this ad's layout.
		parentViewGroup.removeAllViews();

		final LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View myAdsLayout = layoutInflater.inflate(layoutRes, parentViewGroup, false /* attachToRoot. */);
		parentViewGroup.addView(myAdsLayout);

		// Views that should contain the ad assets.
		final TextView titleTv = (TextView) myAdsLayout.findViewById(R.id.adTitleTv);
		final TextView descriptionTv = (TextView) myAdsLayout.findViewById(R.id.adDescTv);
		final MediaView mediaView = (MediaView) myAdsLayout.findViewById(R.id.adMediaView);
		final Button callToActionBtn = (Button) myAdsLayout.findViewById(R.id.adBtn);
		final AdIconView adsIcon = (AdIconView) myAdsLayout.findViewById(R.id.adIconImg);

		final TextView hyperAdChoices = (TextView) myAdsLayout.findViewById(R.id.adChoices);

		// Each asset view is looked up by id and null-checked, so a layout may leave any of them
		// out.
		if (hyperAdChoices != null) {
			hyperAdChoices.setText(mNativeAd.getSponsoredTranslation());
		}

		if (mNativeAd.hasCallToAction()) {
			if (callToActionBtn != null) {
				callToActionBtn.setVisibility(View.VISIBLE);
				callToActionBtn.setText(mNativeAd.getAdCallToAction());
			}
		} else {
			if (callToActionBtn != null) {
				callToActionBtn.setVisibility(View.GONE);
			}
		}
		if(titleTv != null)
			titleTv.setText(mNativeAd.getAdvertiserName());
		if(descriptionTv != null)
			descriptionTv.setText(mNativeAd.getAdBodyText());

		// Without a media view the ad is not registered for interaction; the button, when present,
		// is the only listed clickable view.
		if (mediaView != null) {
			final List<View> clickableViews = new ArrayList<View>();
			if (callToActionBtn != null) {
				clickableViews.add(callToActionBtn);
			}
			// The icon is passed only when the layout has one, choosing the matching overload.
			if (adsIcon != null) {
				mNativeAd.registerViewForInteraction(myAdsLayout, mediaView, adsIcon, clickableViews);
			} else {
				mNativeAd.registerViewForInteraction(myAdsLayout, mediaView, clickableViews);
			}
		}

		// Returns the container, not the inflated layout.
		return parentViewGroup;
	}

	@Override
	protected boolean isViewCreateAfterLoad() {
		return true;
	}

	@Override
	protected void doLoadAd(final View adView) {
		// A non-empty test id from FacebookAdapter is registered before the request.
		String testDeviceId = FacebookAdapter.getTestId(mContext);
		if (!TextUtils.isEmpty(testDeviceId)) {
			AdSettings.addTestDevice(testDeviceId);
		}

		// A new NativeAd is built on the application context for every load.
		mNativeAd = new NativeAd(mContext.getApplicationContext(), adUnitID);
		mNativeAd.setAdListener(newAdListener());
		mNativeAd.loadAd();
	}

	public void show(final View adParentView) {
		create(adParentView, adUnitID);
	}

	private NativeAdListener newAdListener() {

		return new NativeAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				onAdFailedToLoad(adError.getErrorMessage(), adError.getErrorCode());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				FBNative.this.onAdLoaded();
			}

			@Override
			public void onAdClicked(Ad ad) {
				onAdClick();
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Facebook's impression log is reported to the base class as the ad being shown.
				onAdShow();
			}

			@Override
			public void onMediaDownloaded(Ad ad) {
			}
		};
	}

}
