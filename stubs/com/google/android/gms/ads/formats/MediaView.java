// Stand-in for Google Mobile Ads: MediaView, the native ad's main image (a placeholder colour).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MediaView extends ImageView {
    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed colour always shows here, where the real view shows the ad's media.
        setImageDrawable(new android.graphics.drawable.ColorDrawable(0xFF90A4AE));
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
    }
}
