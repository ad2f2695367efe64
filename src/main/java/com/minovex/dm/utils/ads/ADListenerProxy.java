/*
 * Wraps an ad listener and forwards each callback to it unchanged, doing nothing when the wrapped
 * listener is null; AdsManager subclasses it anonymously to add work around the forwarding.
 */
package com.minovex.dm.utils.ads;

import com.minovex.adsdk.common.IADListener;
import com.minovex.adsdk.common.util.AdError;

import java.io.Serializable;

public class ADListenerProxy extends IADListener implements Serializable {
    /**
     * May be null, because AdsManager passes on whatever listener its caller supplied; each
     * override checks it before forwarding.
     */
    private IADListener listener;

    public ADListenerProxy(IADListener listener) {
        this.listener = listener;
    }

    @Override
    public void onADClick(String s) {
        if(listener != null) listener.onADClick(s);
    }

    @Override
    public void onADClose(String s) {
        if(listener != null) listener.onADClose(s);
    }

    @Override
    public void onADGroupLoaded(String s) {
        if(listener != null) listener.onADGroupLoaded(s);
    }

    @Override
    public void onADLoaded(String s) {
        if(listener != null) listener.onADLoaded(s);
    }

    @Override
    public void onADShow(String s) {
        if(listener != null) listener.onADShow(s);
    }

    @Override
    public void onError(String s, AdError error) {
        if(listener != null) listener.onError(s, error);
    }

    @Override
    public void onRewardedVideoCompleted(String s) {
        if(listener != null) listener.onRewardedVideoCompleted(s);
    }
}
