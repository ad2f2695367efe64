// Used by the Facebook Audience Network stand-in: how a request is answered. A placement id must have
// the form <app id>_<placement>.
package standin;

import com.facebook.ads.AdError;

public final class FanFill {
    private FanFill() {
    }

    /** The error a request for this placement gets, null when it fills. */
    public static AdError error(String placementId) {
        if (placementId == null || !placementId.matches("\\d+_\\d+")) {
            return new AdError(AdError.SERVER_ERROR_CODE, "Invalid placement id " + placementId);
        }
        return null;
    }
}
