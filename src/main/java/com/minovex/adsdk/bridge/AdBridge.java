/*
 * Places banner ads into an activity's content view and forwards the ad SDK's events to a bridge
 * listener. showBanner builds a FrameLayout sized to the placement's banner height and offset from
 * display cutout insets, then passes it to MinovexAd.show. hideBanner closes the placement and
 * hides that same container. Because the container is one static field, hiding any placement hides
 * the view every placement draws into. setADListener wraps the bridge listener in an IADListener
 * that null-checks before each callback.
 */
package com.minovex.adsdk.bridge;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.minovex.adsdk.AdHelper;
import com.minovex.adsdk.MinovexAd;
import com.minovex.adsdk.common.IADListener;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;

/**
 * Holds the single banner container shared by every placement; it is created on the first
 * showBanner call for an activity and reused afterwards while that activity is in use.
 */
public class AdBridge {
    private static ViewGroup bannerViewGroup;

    /**
     * 隐藏banner
     */
    public static void hideBanner(String pos) {
        MinovexAd.close(pos);
        if (bannerViewGroup != null) {
            // INVISIBLE keeps the container attached and its layout space reserved, so a later
            // showBanner can reuse it without re-adding.
            bannerViewGroup.setVisibility(View.INVISIBLE);
        }
    }

    public static void showBanner(String pos, Activity activity, int bannerPos, int bannerMargin, String scene) {
        // Layout is computed only once per activity, so bannerPos, bannerMargin and the banner height
        // from the first call on that activity stay fixed for later calls.
        if (bannerViewGroup == null || bannerViewGroup.getContext() != activity) {
            // Width wraps the ad content. Height is the placement's banner height converted from
            // dp to pixels for this activity's display.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AdBannerSize.getPxFromDP(activity, AdHelper.getInstance().getBannerSize(pos).getHeightDp()));
            Insets insets = getSafeInsets(activity);
            params.leftMargin = insets.left;
            params.rightMargin = insets.right;
            // Any bannerPos other than 0 is treated as top.
            if (bannerPos == 0) {
                //bottom
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // The larger of the requested margin and the cutout inset wins. For example,
                // margin 20 with inset 80 gives 80, and margin 120 with inset 80 gives 120.
                params.bottomMargin = bannerMargin > insets.bottom ? bannerMargin : insets.bottom;;
            } else {
                //top
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.topMargin = bannerMargin > insets.top ? bannerMargin : insets.top;;
            }
            bannerViewGroup = new FrameLayout(activity);
            // addContentView layers the container over the existing content. Nothing in this class
            // removes it again.
            activity.addContentView(bannerViewGroup, params);
        }
        // Needed on every call because hideBanner may have left the container invisible.
        bannerViewGroup.setVisibility(View.VISIBLE);
        MinovexAd.show(pos, bannerViewGroup, scene);
    }

    /**
     * Returns cutout safe insets in pixels, or all zeros below API 28, with no window, before the
     * decor view is attached (root insets null), or on displays without a cutout.
     */
    private static Insets getSafeInsets(Activity activity) {
        Insets insets = new Insets();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            if (window == null)  return insets;

            View decorView = window.getDecorView();
            WindowInsets windowInsets =  decorView.getRootWindowInsets();
            if (windowInsets == null) return insets;

            DisplayCutout cutout = windowInsets.getDisplayCutout();
            if (cutout == null) return insets;

            insets.top = cutout.getSafeInsetTop();
            insets.left = cutout.getSafeInsetLeft();
            insets.bottom = cutout.getSafeInsetBottom();
            insets.right = cutout.getSafeInsetRight();
        }
        return insets;
    }

    /**
     * Pixel margins on each side. Zero means no cutout offset.
     */
    private static class Insets {
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;
    }

    /**
     * A null listener is allowed: the SDK still receives a listener, but every event is dropped.
     */
    public static void setADListener(String pos, IBridgeListener listener) {
        MinovexAd.setADListener(pos, new IADListener() {
            @Override
            public void onADLoaded(String placementId) {
                if (listener != null) {
                    listener.onADLoaded(placementId);
                }
            }

            @Override
            public void onError(String placementId, AdError adError) {
                if (listener != null) {
                    listener.onError(placementId, adError);
                }
            }

            @Override
            public void onADGroupLoaded(String placementId) {
                if (listener != null) {
                    listener.onADGroupLoaded(placementId);
                }
            }

            @Override
            public void onADShow(String placementId) {
                if (listener != null) {
                    listener.onADShow(placementId);
                }
            }

            @Override
            public void onRewardedVideoCompleted(String placementId) {
                if (listener != null) {
                    listener.onRewardedVideoCompleted(placementId);
                }
            }

            @Override
            public void onADClose(String placementId) {
                if (listener != null) {
                    listener.onADClose(placementId);
                }
            }

            @Override
            public void onADClick(String placementId) {
                if (listener != null) {
                    listener.onADClick(placementId);
                }
            }
        });
    }
}
