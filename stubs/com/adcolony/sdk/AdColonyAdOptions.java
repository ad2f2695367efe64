// Stand-in for the AdColony SDK's ad options (the placeholder has no dialogs to turn off).
package com.adcolony.sdk;

public class AdColonyAdOptions {
    /**
     * The flag is ignored here.
     */
    public AdColonyAdOptions enableConfirmationDialog(boolean enable) {
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean enable) {
        return this;
    }
}
