// Used by the Facebook Audience Network stand-in: what its interstitial, rewarded video and native ads share
// (the asynchronous load, destroy, placement id).
package standin;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public abstract class FanAd implements Ad {
    protected final Context context;
    private final String placementId;
    protected boolean loaded;
    private boolean destroyed;

    protected FanAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    protected abstract AdListener listener();

    /** Runs after a load that filled, once the listener has heard of it. */
    protected void onLoaded() {
    }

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
                onLoaded();
            } else {
                listener.onError(this, error);
            }
        });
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
