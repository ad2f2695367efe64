// Stand-in for Google Mobile Ads: InitializationStatus.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
    private final boolean ready;

    /**
     * Only a readiness flag here; the real status reports each adapter's state.
     */
    public InitializationStatus(boolean ready) {
        this.ready = ready;
    }

    @Override
    public String toString() {
        return "InitializationStatus{ready=" + ready + "}";
    }
}
