/*
 * Wraps one segment string given at construction and returns it unchanged from getSegment.
 */
package com.minovex.adsdk.mediation.facebook.biddering;

import com.facebook.m.abauction.Experiment;

public class ABTestSegmentImpl implements Experiment {

    public ABTestSegmentImpl(String segment) {
        this.mValue = segment;
    }

    String mValue;

    @Override
    public String getSegment() {
        return mValue;
    }
}
