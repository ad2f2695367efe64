/*
 * Implements TipsHelper for a BaseRecyclerFragment. Full-area loading, empty and failure tips are
 * placed over the fragment's RecyclerView through TipsManager. Load-more progress is an animated
 * spinner image that is added to or removed from the fragment's header adapter as a footer. The
 * RecyclerView and footer view are captured once in the constructor, so the fragment must already
 * have its RecyclerView and activity when this is built.
 */
package com.minovex.library.common.refresh.tips;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.minovex.library.base.DisplayUtil;
import com.minovex.library.common.R;
import com.minovex.library.common.base.BaseRecyclerFragment;

public class FooterTipsHelper implements TipsHelper {
    private final BaseRecyclerFragment<?> fragment;
    private final RecyclerView recyclerView;

    private final ImageView footerView;

    public FooterTipsHelper(BaseRecyclerFragment<?> fragment) {
        this.fragment = fragment;
        this.recyclerView = fragment.getRecyclerView();

        // One ImageView is reused as the footer; its 10dp vertical padding and 40dp height are
        // converted to pixels for the activity's display density.
        footerView = new ImageView(fragment.getActivity());
        footerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        footerView.setImageResource(R.drawable.spinner);
        footerView.setPadding(0, DisplayUtil.dpToPx(this.fragment.getActivity(), 10), 0, DisplayUtil.dpToPx(this.fragment.getActivity(), 10));
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(fragment.getActivity(), 40)));
    }

    @Override
    public void hideEmptyTips() {
        TipsManager.hideTips(recyclerView, TipsType.EMPTY);
    }

    @Override
    public void showFooterLoading() {
        // Returning early keeps repeated calls from adding the same footer view twice.
        if (fragment.getHeaderAdapter().containsFooterView(footerView)) {
            return;
        }
        // The cast assumes the spinner drawable is an AnimationDrawable; any other drawable type
        // throws ClassCastException here.
        AnimationDrawable ad = (AnimationDrawable) footerView.getDrawable();
        ad.start();
        fragment.getHeaderAdapter().addFooterView(footerView);
    }

    @Override
    public void hideFailedTips() {
        TipsManager.hideTips(recyclerView, TipsType.LOADING_FAILED);
    }

    @Override
    public void hideLoadingTips() {
        TipsManager.hideTips(recyclerView, TipsType.LOADING);
    }

    @Override
    public void hideFooterLoading() {
        fragment.getHeaderAdapter().removeFooterView(footerView);
    }

    @Override
    public void showEmptyTips() {
        // Clearing the loading tip first avoids leaving both tips in the container at once.
        hideLoadingTips();
        TipsManager.showTips(recyclerView, TipsType.EMPTY);
    }

    @Override
    public void resetTips(boolean isShowLoading) {
        // Stale empty and failure tips are cleared before a new request; the loading tip is added
        // only when the caller asks for it.
        hideEmptyTips();
        hideFailedTips();
        if (isShowLoading) {
            TipsManager.showTips(recyclerView, TipsType.LOADING);
        }
    }

    @Override
    public void showLoadFailure(boolean isFirstPage, Throwable throwable) {
        // Only a first-page failure gets the full-area tip, with its retry button wired to
        // fragment.refresh(); failures on later pages show nothing here, and the throwable is not
        // used.
        if (isFirstPage) {
            View v = TipsManager.showTips(recyclerView, TipsType.LOADING_FAILED);
            v.findViewById(R.id.retryBtn).setOnClickListener(view -> fragment.refresh());
        }
    }
}
