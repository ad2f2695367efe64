/*
 * Three tip kinds, each tied to a layout to inflate; the ordinal becomes the tip view's id, by
 * which TipsManager later finds and removes that tip.
 */
package com.minovex.library.common.refresh.tips;

import android.content.Context;

import com.minovex.library.common.R;

/**
 * Type list
 */

enum TipsType {
    /**
     * Loading
     */
    LOADING(R.layout.view_tips_loading),
    /**
     * Load failure
     */
    LOADING_FAILED(R.layout.view_tips_loading_failed),
    /**
     * Have no content
     */
    EMPTY(R.layout.view_tips_empty);

    protected int mLayoutRes;

    TipsType(int res) {
        this.mLayoutRes = res;
    }


    protected TipsView createTips(Context context) {
        return new TipsView(context, mLayoutRes);
    }

}
