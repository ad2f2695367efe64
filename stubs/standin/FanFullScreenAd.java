// Used by the Facebook Audience Network stand-in: what its interstitial and rewarded video ads share
// (show of the full-screen placeholder once).
package standin;

import android.content.Context;

public abstract class FanFullScreenAd extends FanAd {

    protected FanFullScreenAd(Context context, String placementId) {
        super(context, placementId);
    }

    protected abstract void onDisplayed();

    protected abstract void onCompleted();

    protected abstract void onDismissed();

    public void loadAdFromBid(String bidPayload) {
        loadAd();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded || isAdInvalidated()) {
            return false;
        }
        loaded = false;
        PlaceholderAd.showFullScreen(context, () -> {
            onDisplayed();
            if (listener() != null) {
                listener().onLoggingImpression(this);
            }
        }, () -> {
            onCompleted();
            onDismissed();
        });
        return true;
    }
}
