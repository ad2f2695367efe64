// Stand-in for the Tencent GDT SDK's video options (the placeholder plays no video).
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        /**
         * Both settings are dropped here, unlike the real builder.
         */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
