package com.minovex.adsdk.common;

public final class R {
    private R() {
    }
    public static final class id {
        private id() {
        }
        public static final int adBanner = 0x7f09003f;
        public static final int adBtn = 0x7f090040;
        public static final int adChoices = 0x7f090041;
        public static final int adChoicesContainer = 0x7f090042;
        public static final int adChoicesTv = 0x7f090043;
        public static final int adDescTv = 0x7f090045;
        public static final int adIconImg = 0x7f090046;
        public static final int adMediaView = 0x7f090047;
        public static final int adParent = 0x7f090048;
        public static final int adSplash = 0x7f090049;
        public static final int adTitleTv = 0x7f09004a;
        public static final int amazon_adBanner = 0x7f090059;
    }

    public static final class string {
        private string() {
        }
        public static final int app_name = 0x7f11001b;
    }
}
