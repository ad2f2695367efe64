// Stand-in for Unity Ads: UnityAds. The game id must be digits; a game has Unity's default placements "video" and
// "rewardedVideo", reported ready once initialised (asynchronously); a shown ad finishes COMPLETED when it is closed.
package com.unity3d.ads;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

import standin.PlaceholderAd;

public class UnityAds {
    private static boolean initialized;
    private static boolean debugMode;
    private static IUnityAdsListener listener;
    private static final List<String> placements = Arrays.asList("video", "rewardedVideo");

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR }

    public enum PlacementState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * testMode is ignored here, where Unity Ads serves test ads when it is true.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        PlaceholderAd.later(() -> {
            if (gameId == null || !gameId.matches("\\d+")) {
                listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Invalid game id " + gameId);
                return;
            }
            initialized = true;
            for (String placementId : placements) {
                listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return getPlacementState(placementId) == PlacementState.READY;
    }

    /**
     * Only READY or NOT_AVAILABLE come back here, where Unity Ads also reports states such as
     * WAITING, NO_FILL and DISABLED.
     */
    public static PlacementState getPlacementState(String placementId) {
        return initialized && placements.contains(placementId) ? PlacementState.READY : PlacementState.NOT_AVAILABLE;
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready " + placementId);
            return;
        }
        PlaceholderAd.showFullScreen(activity, () -> listener.onUnityAdsStart(placementId),
                () -> listener.onUnityAdsFinish(placementId, FinishState.COMPLETED));
    }
}
