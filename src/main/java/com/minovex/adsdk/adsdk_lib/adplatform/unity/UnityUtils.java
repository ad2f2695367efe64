/*
 * Initializes Unity Ads with a single SDK listener that logs each callback and forwards it to a
 * listener registered for that placement in a static map. Routing is looked up on every callback,
 * so a listener set with setAdListener after Initialize still receives later events for its
 * placement. Callbacks for a placement with no registered listener are logged and then dropped.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.unity;

import android.app.Application;
import android.content.Context;

import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.common.CtxActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;

public class UnityUtils {
    /**
     * Created lazily by setAdListener; while it is still null, getAdListener treats every
     * placement as having no listener.
     */
    private static HashMap<String, IUnityAdsListener> listeners = null;

    public static void Initialize(Application app, Context ctx, String placementID, boolean testMode) {
        CtxActivity ctxActivity = new CtxActivity(app);

        // One dispatcher serves all placements; each callback below logs, looks up the placement's
        // listener and forwards the same arguments unchanged.
        UnityAds.initialize(ctxActivity, placementID, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                ADSDKLog.Log("[unity] onUnityAdsReady for " + placementId);
                IUnityAdsListener listener = getAdListener(placementId);
                if (listener != null) {
                    listener.onUnityAdsReady(placementId);
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                ADSDKLog.Log("[unity] onUnityAdsStart for " + placementId);
                IUnityAdsListener listener = getAdListener(placementId);
                if (listener != null) {
                    listener.onUnityAdsStart(placementId);
                }
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                ADSDKLog.Log("[unity] onUnityAdsFinish for " + placementId);
                IUnityAdsListener listener = getAdListener(placementId);
                if (listener != null) {
                    listener.onUnityAdsFinish(placementId, finishState);
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
                ADSDKLog.Log("[unity] onUnityAdsError for " + placementId);
                IUnityAdsListener listener = getAdListener(placementId);
                if (listener != null) {
                    listener.onUnityAdsError(unityAdsError, placementId);
                }
            }
        }, testMode);
    }

    /**
     * Keeps at most one listener per placement: any previous one is removed first, and passing
     * null leaves the placement with none, so its callbacks are only logged.
     */
    public static void setAdListener(String placementId, IUnityAdsListener listener) {
        if (listeners == null) {
            listeners = new HashMap<>();
        }

        listeners.remove(placementId);

        if (listener != null) {
            listeners.put(placementId, listener);
        }
    }

    /**
     * Returns null both when no listener was ever registered and when this placement has no entry.
     */
    private static IUnityAdsListener getAdListener(String placementId) {
        if (listeners == null) {
            return null;
        }
        return listeners.get(placementId);
    }
}
