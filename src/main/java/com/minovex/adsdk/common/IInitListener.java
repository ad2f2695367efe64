/*
 * Reports the outcome of SDK initialization: onSuccess, or onError with an AdError.
 */
package com.minovex.adsdk.common;

import com.minovex.adsdk.common.util.AdError;

public interface IInitListener {
    void onSuccess();
    void onError(AdError adError);
}
