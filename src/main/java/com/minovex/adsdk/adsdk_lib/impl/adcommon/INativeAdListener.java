/*
 * Adds onAdShow, which AdNative.onAdShow forwards on the main thread.
 */
package com.minovex.adsdk.adsdk_lib.impl.adcommon;

public interface INativeAdListener extends IAdListener {
    //广告被展示
    void onAdShow();
}
