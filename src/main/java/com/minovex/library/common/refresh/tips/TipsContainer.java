/*
 * Marker FrameLayout type by which tips code recognises an already-wrapped view.
 */
package com.minovex.library.common.refresh.tips;

import android.content.Context;
import android.widget.FrameLayout;

public class TipsContainer extends FrameLayout {
    public TipsContainer(Context context) {
        super(context);
    }
}
