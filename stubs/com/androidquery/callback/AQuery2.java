// Stand-in for the AQuery image helper: the picked ImageView gets a plain placeholder image (no network).
package com.androidquery.callback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public class AQuery2 {
    private View view;

    public AQuery2(Context context) {
    }

    public AQuery2 id(View v) {
        view = v;
        return this;
    }

    public AQuery2 image(String url) {
        // The URL is never read, so every loaded image looks the same.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(new ColorDrawable(Color.GRAY));
        }
        return this;
    }
}
