// Used by the Facebook Audience Network stand-in: what its interstitial and rewarded video ads share
// (load, show of the full-screen placeholder once, destroy).
package standin;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public abstract class FanFullScreenAd implements Ad {
    private final Context context;
    private final String placementId;
    private boolean loaded;
    private boolean destroyed;

    protected FanFullScreenAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    protected abstract AdListener listener();

    protected abstract void onDisplayed();

    protected abstract void onCompleted();

    protected abstract void onDismissed();

    @Override
    public void loadAd() {
        PlaceholderAd.later(() -> {
            AdError error = FanFill.error(placementId);
            loaded = error == null;
            AdListener listener = listener();
            if (destroyed || listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, error);
            }
        });
    }

    public void loadAdFromBid(String bidPayload) {
        loadAd();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded || destroyed) {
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

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
