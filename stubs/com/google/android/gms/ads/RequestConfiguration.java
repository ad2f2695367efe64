// Stand-in for Google Mobile Ads: RequestConfiguration and its Builder (test device ids).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    final List<String> testDeviceIds;

    RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    /** A builder holding this configuration's values. */
    public a_2 d() {
        return new a_2().a(testDeviceIds);
    }

    public static class a_2 {
        private final List<String> testDeviceIds = new ArrayList<>();

        /** Sets the test device ids. */
        public a_2 a(List<String> ids) {
            testDeviceIds.clear();
            testDeviceIds.addAll(ids);
            return this;
        }

        public RequestConfiguration a() {
            return new RequestConfiguration(new ArrayList<>(testDeviceIds));
        }
    }
}
