// Used by the AppLovin stand-in: how a request is answered. A zone id must be 16 hex digits
// (else INVALID_ZONE, -7), a bid token must not be empty.
package standin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public final class AppLovinFill {
    private AppLovinFill() {
    }

    public static void load(String zoneOrToken, boolean token, AppLovinAdLoadListener listener) {
        PlaceholderAd.later(() -> {
            boolean valid = zoneOrToken != null && (token ? !zoneOrToken.isEmpty() : zoneOrToken.matches("[0-9a-f]{16}"));
            if (!valid) {
                listener.failedToReceiveAd(-7);
            } else {
                listener.adReceived(new AppLovinAd() {
                    @Override
                    public String toString() {
                        return "AppLovinAd " + zoneOrToken;
                    }
                });
            }
        });
    }
}
