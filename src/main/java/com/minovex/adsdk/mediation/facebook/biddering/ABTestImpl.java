package com.minovex.adsdk.mediation.facebook.biddering;

import com.facebook.m.a.b_2;
import com.facebook.m.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds segments and a separately chosen current one; adding a segment never changes the current
 * one.
 */
public class ABTestImpl implements b_2 {

    List<c_2> segments = new ArrayList<c_2>();

    public void addSegment(c_2 abTestSegment) {

        segments.add(abTestSegment);

    }

    private c_2 currentSegment;

    @Override
    public c_2 getCurrent() {
        return this.currentSegment;
    }

    /**
     * The segment need not be one passed to addSegment, and null is accepted.
     */
    public void setCurrent(c_2 segment) {
        this.currentSegment = segment;
    }
}
