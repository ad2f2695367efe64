/*
 * Helpers that convert density-independent pixels to pixels for a context's screen and inflate a
 * layout without attaching it to its parent.
 */
package com.minovex.dm.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public class ViewUtils {

  public static int dpToPx(Context context, int dp){
    if(context == null) return 0;
    // Multiplies by the display density and rounds, so 10 dp at density 2.75 gives 28 px (27.5
    // rounded); a null context yields 0.
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  public static View inflateLayout(Context context, ViewGroup parent, @LayoutRes int layoutId){
    return LayoutInflater.from(context).inflate(layoutId, parent, false);
  }
}
