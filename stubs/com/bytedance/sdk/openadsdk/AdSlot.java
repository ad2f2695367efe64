// Stand-in for the Toutiao ad SDK's request description: the stand-in reads only the ad count.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    int adCount = 1;

    /**
     * Every setter except setAdCount ignores its argument, whereas the SDK's builder records each
     * value in the slot it builds.
     */
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
