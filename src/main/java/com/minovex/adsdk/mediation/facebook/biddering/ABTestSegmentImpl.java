package com.minovex.adsdk.mediation.facebook.biddering;

import com.facebook.m.a.c_2;

/**
 * Wraps one segment string, returned unchanged, null included.
 */
public class ABTestSegmentImpl implements c_2 {

    public ABTestSegmentImpl(String segment) {
        this.mValue = segment;
    }

    String mValue;

    @Override
    public String getSegment() {
        return mValue;
    }
}
