/*
 * Callback base class whose methods are all empty, so subclasses override only the ad events they
 * need. Every event carries the placement id, and errors also carry an AdError.
 */
package com.minovex.adsdk.common;

import com.minovex.adsdk.common.util.AdError;

public class IADListener {
    public void onADLoaded(String placementId) {}
    public void onADGroupLoaded(String placementId) {}
    public void onError(String placementId, AdError adError) {}
    public void onADShow(String placementId) {}
    public void onRewardedVideoCompleted(String placementId) {}
    public void onADClose(String placementId) {}
    public void onADClick(String placementId) {}
    public void onADTimeOut(String placementId) {}
}
