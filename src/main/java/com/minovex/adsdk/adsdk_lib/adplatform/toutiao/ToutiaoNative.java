/*
 * Loads a Toutiao feed ad and renders it into a caller-supplied container, using a layout
 * registered for the placement and the ad's image mode. doLoadAd requests feed ads with this
 * object as listener. onFeedAdLoad keeps the first ad in mNativeAd and reports success, or reports
 * failure on an empty result. show then passes the container to create, and CreateInstance
 * inflates the layout, fills the optional icon, logo, title, description and button views and the
 * media area for the image mode. It then registers the views so that SDK click and impression
 * events reach the base-class hooks.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.toutiao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AQuery2;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.R;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdNative;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoNative extends AdNative implements TTAdNative.FeedAdListener {


    private AQuery2 mAquery;
    /**
     * The ad chosen in onFeedAdLoad; read by CreateInstance and cleared by doDestroy.
     */
    private TTNativeAd mNativeAd;
    private TTAdNative mAdNative;
    private String adId;
    private String placementId;

    public ToutiaoNative(Context context, String pId, String sId) {
        super(context);
        this.adId = sId;
        this.placementId = pId;
        mAquery = new AQuery2(context);
        mAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    protected void doDestroy(View adView) {
        // Removes the rendered ad views from the container; both SDK references are then dropped.
        if (adView != null) {
            ((ViewGroup) adView).removeAllViews();
        }
        mNativeAd = null;
        mAdNative = null;
    }

    @Override
    protected View CreateInstance(Context context, View adPlaceView, String id) {
        // Without a loaded ad there is nothing to render, so the base class receives null.
        if (mNativeAd == null) {
            ADSDKLog.Log("Toutiao error mNativeAd is null :" + id);
            return null;
        }
        ViewGroup viewGroup = ((ViewGroup) adPlaceView);
        viewGroup.removeAllViews();
        // The lookup key is placementId, "-tt-" and the image mode, so placement p1 with a big
        // image gives "p1-tt-3"; -1 means no layout was registered for that key.
        int layoutRes = MinovexADSDKSetting.getNativeAdLayout(TouTiaoUtil.getLayoutKey(placementId, mNativeAd.getImageMode()));
        if (layoutRes != -1) {
            // Inflated without attaching, so it can be added explicitly as the container's single
            // child.
            View view = LayoutInflater.from(context).inflate(layoutRes, viewGroup, false);
            viewGroup.addView(view);
            ImageView adIconImg = view.findViewById(R.id.adIconImg);
            ImageView adChoices = view.findViewById(R.id.adChoices);
            TextView adTitleTv = view.findViewById(R.id.adTitleTv);
            TextView adDescTv = view.findViewById(R.id.adDescTv);
            Button adBtn = view.findViewById(R.id.adBtn);


            // Each of these view ids is optional in a layout, and each view is filled only if it
            // is found.
            if (adIconImg != null) {
                mAquery.id(adIconImg).image(mNativeAd.getIcon().getImageUrl());
            }
            if (adChoices != null) {
                adChoices.setImageBitmap(mNativeAd.getAdLogo());
            }
            if (adTitleTv != null) {
                adTitleTv.setText(mNativeAd.getTitle());
            }
            if (adDescTv != null) {
                adDescTv.setText(mNativeAd.getDescription());
            }
            // The button is shown only when the ad supplies non-empty text, and hidden otherwise.
            if (adBtn != null && !TextUtils.isEmpty(mNativeAd.getButtonText())) {
                adBtn.setVisibility(View.VISIBLE);
                adBtn.setText(mNativeAd.getButtonText());
            } else if (adBtn != null) {
                adBtn.setVisibility(View.GONE);
            }

            //可点击的views
            List<View> clickViews = new ArrayList<>();
            // The whole container counts as a click target; the button is registered separately as
            // a creative view.
            clickViews.add(viewGroup);
            //创意按钮
            List<View> creativeViews = new ArrayList<>();
            if (adBtn != null) {
                creativeViews.add(adBtn);
            }
            // Each mode expects adMediaView to be a different type: an ImageView for small and big
            // images, a ViewGroup with at least three ImageView children for group images, and a
            // ViewGroup for video.
            switch (mNativeAd.getImageMode()) {
                //小图
                case TouTiaoUtil.ADTYPE_SMALL_IMG: {
                    ImageView mediaImageView = view.findViewById(R.id.adMediaView);
                    mAquery.id(mediaImageView).image(mNativeAd.getImageList().get(0).getImageUrl());
                    break;
                }
                //大图
                case TouTiaoUtil.ADTYPE_BIG_IMG: {
                    ImageView mediaImageView = view.findViewById(R.id.adMediaView);
                    mAquery.id(mediaImageView).image(mNativeAd.getImageList().get(0).getImageUrl());
                    break;
                }
                //组图
                case TouTiaoUtil.ADTYPE_GROUP_IMG: {
                    ViewGroup adMediaViewGroup = view.findViewById(R.id.adMediaView);
                    List<ImageView> imageViews = new ArrayList<>();
                    imageViews.add((ImageView) adMediaViewGroup.getChildAt(0));
                    imageViews.add((ImageView) adMediaViewGroup.getChildAt(1));
                    imageViews.add((ImageView) adMediaViewGroup.getChildAt(2));
                    // Fills up to three slots: two images make children 0 and 1 visible and hide
                    // child 2, while five images fill all three and skip the rest.
                    int hasGotCount = 0;
                    for (int i = 0; i < mNativeAd.getImageList().size(); i++) {
                        if (i >= imageViews.size()) {
                            break;
                        }
                        ImageView imageView = imageViews.get(i);
                        imageView.setVisibility(View.VISIBLE);
                        mAquery.id(imageView).image(mNativeAd.getImageList().get(i).getImageUrl());
                        hasGotCount++;
                    }
                    for (int i = hasGotCount; i < imageViews.size(); i++) {
                        imageViews.get(i).setVisibility(View.GONE);
                    }
                    break;
                }
                //视频
                case TouTiaoUtil.ADTYPE_VOIDE: {
                    ViewGroup adMediaViewGroup = view.findViewById(R.id.adMediaView);
                    // The SDK supplies the video view itself, which is placed inside the media
                    // container.
                    adMediaViewGroup.addView(mNativeAd.getAdView());
                    break;
                }
                default:
                    break;
            }
            // Added after the switch for every mode, so the media area is also a click target.
            clickViews.add(view.findViewById(R.id.adMediaView));
            //需要监听广告与AdView的交互
            mNativeAd.registerViewForInteraction(viewGroup, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    onAdClick();
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    onAdClick();
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // Qualified because the listener's own onAdShow(TTNativeAd) hides the outer
                    // no-argument method by name.
                    ToutiaoNative.this.onAdShow();
                }
            });

            return viewGroup;

        } else {
            ADSDKLog.Log("Toutiao " + placementId + " error layoutRes is null :" + id);
            return null;
        }
    }

    public void show(View adPlaceView) {
        create(adPlaceView, adId);
        Log.e("TouTiao","show");
    }

    @Override
    protected void doLoadAd(View adPlaceView) {
        // Up to two ads are requested, but onFeedAdLoad keeps only the first.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setOrientation(2)
                .build();
        mAdNative.loadFeedAd(adSlot, this);
    }

    @Override
    protected boolean isViewCreateAfterLoad() {
        return true;
    }


    @Override
    public void onError(int i, String s) {
        onAdFailedToLoad(s, i);
        Log.e("TouTiao","onError:" + s);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        Log.e("TouTiao","onFeedAdLoad:" + list);
        // A null or empty list is reported as a failure with code 0 instead of a load.
        if (list != null && !list.isEmpty()) {
            mNativeAd = list.get(0);
            onAdLoaded();
        } else {
            onAdFailedToLoad("ad is null", 0);
        }

    }
}
