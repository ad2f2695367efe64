/*
 * Supplies the segment string that ABAuction uses to pick an auction.
 */
package com.facebook.m.abauction;

public interface Experiment {
    String getSegment();
}
