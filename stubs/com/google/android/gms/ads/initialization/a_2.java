// Stand-in for Google Mobile Ads: InitializationStatus.
package com.google.android.gms.ads.initialization;

public class a_2 {
    private final boolean ready;

    public a_2(boolean ready) {
        this.ready = ready;
    }

    @Override
    public String toString() {
        return "InitializationStatus{ready=" + ready + "}";
    }
}
