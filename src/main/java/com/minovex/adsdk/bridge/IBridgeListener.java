/*
 * Every callback takes the placement id; implementers must supply all seven, since the interface
 * declares no default methods.
 */
package com.minovex.adsdk.bridge;

import com.minovex.adsdk.common.util.AdError;

/**
 * The bridge's listener: the ad callbacks without the timeout.
 */
public interface IBridgeListener {
    void onADLoaded(String placementId);

    void onError(String placementId, AdError adError);

    void onADGroupLoaded(String placementId);

    void onADShow(String placementId);

    void onRewardedVideoCompleted(String placementId);

    void onADClose(String placementId);

    void onADClick(String placementId);
}
