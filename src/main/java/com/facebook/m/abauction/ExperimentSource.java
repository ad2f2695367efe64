package com.facebook.m.abauction;

/**
 * Queried on every start and notify call; a null return makes ABAuction throw.
 */
public interface ExperimentSource {
    /**
     * @return current experiment in app
     */
    Experiment getCurrent();
}
