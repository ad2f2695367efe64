/*
 * Holds experiment segments and a current one; getCurrent returns whatever setCurrent last stored,
 * or null if setCurrent has not been called.
 */
package com.minovex.adsdk.mediation.facebook.biddering;

import com.facebook.m.abauction.ExperimentSource;
import com.facebook.m.abauction.Experiment;

import java.util.ArrayList;
import java.util.List;

public class ABTestImpl implements ExperimentSource {

    List<Experiment> segments = new ArrayList<Experiment>();

    public void addSegment(Experiment abTestSegment) {

        segments.add(abTestSegment);

    }

    private Experiment currentSegment;

    @Override
    public Experiment getCurrent() {
        return this.currentSegment;
    }

    public void setCurrent(Experiment segment) {
        this.currentSegment = segment;
    }
}
