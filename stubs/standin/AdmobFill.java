// Used by the Google Mobile Ads stand-in: how a request is answered. An ad unit id must have the form
// ca-app-pub-<digits>/<digits>.
package standin;

public final class AdmobFill {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdmobFill() {
    }

    /** The error code a request for this ad unit gets, -1 when it fills. */
    public static int error(String adUnitId) {
        if (adUnitId == null || !adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
            return ERROR_CODE_INVALID_REQUEST;
        }
        return -1;
    }
}
