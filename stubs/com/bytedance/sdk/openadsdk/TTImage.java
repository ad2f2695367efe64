// Stand-in for the Toutiao ad SDK's image reference.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    /**
     * A fixed name, not the SDK's image URL.
     */
    public String getImageUrl() {
        return "placeholder.png";
    }
}
