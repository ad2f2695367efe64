// Used by the Google Mobile Ads stand-in: how a request is answered. An ad unit id must have the form
// ca-app-pub-<digits>/<digits>; offline requests fail with the network code.
package standin;

import android.content.Context;

public final class AdmobFill {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdmobFill() {
    }

    /** The error code a request for this ad unit gets, -1 when it fills. */
    public static int error(Context context, String adUnitId) {
        if (adUnitId == null || !adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
            return ERROR_CODE_INVALID_REQUEST;
        }
        return AdScreen.online(context) ? -1 : ERROR_CODE_NETWORK_ERROR;
    }
}
