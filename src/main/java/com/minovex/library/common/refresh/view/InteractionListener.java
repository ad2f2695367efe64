/*
 * Base for the data callbacks of a BaseRecyclerFragment: subclasses implement refresh and
 * load-more requests and report back through onLoadSuccess or onLoadFailure. The fragment's
 * adapter, tips helper and refresh layout are read once in the constructor, so the fragment must
 * have created them first. Either outcome first clears the loading state and all full-area tips,
 * then shows the tip or footer state that fits the result.
 */
package com.minovex.library.common.refresh.view;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.minovex.library.common.base.BaseRecyclerFragment;
import com.minovex.library.common.refresh.bean.Pageable;
import com.minovex.library.common.refresh.tips.TipsHelper;
import com.minovex.library.common.refresh.view.adapter.RecyclerListAdapter;

/**
 * 数据交互监听
 */

public abstract class InteractionListener<MODEL extends Pageable> {

    private RecyclerRefreshLayout mRecyclerRefreshLayout;

    private RecyclerListAdapter<MODEL, ?> mOriginAdapter;

    private TipsHelper mTipsHelper;

    private BaseRecyclerFragment mFragment;


    public InteractionListener(BaseRecyclerFragment fragment) {
        mFragment = fragment;
        mOriginAdapter = fragment.getOriginAdapter();
        mTipsHelper = fragment.getTipsHelper();
        mRecyclerRefreshLayout = fragment.getRecyclerRefreshLayout();
    }

    /**
     * Resets the fragment's loading flag and stops the refresh spinner when a refresh layout
     * exists; the tips are cleared even when it is null.
     */
    private void requestComplete() {
        mFragment.setIsLoading(false);
        if (mRecyclerRefreshLayout != null) {
            mRecyclerRefreshLayout.setRefreshing(false);
        }
        mTipsHelper.hideFailedTips();
        mTipsHelper.hideEmptyTips();
        mTipsHelper.hideLoadingTips();
    }

    public abstract void requestRefresh();

    public abstract void requestMore();

    public boolean hasMore() {
        // Whether more pages exist is taken from the last item alone; an empty adapter gives index
        // -1 and so false.
        int lastDataIndex = mOriginAdapter.getItemCount() - 1;
        if(lastDataIndex < 0){
            return false;
        }
        return mOriginAdapter.getItem(lastDataIndex).hasMore();

    }

    public void onLoadFailure(Throwable t) {
        requestComplete();
        // The fragment's first-page state decides whether the failure gets the full-area tip.
        mTipsHelper.showLoadFailure(mFragment.isFirstPage(), t);
    }

    public void onLoadSuccess() {
        requestComplete();

        // An empty list shows the empty tip; otherwise the footer spinner stays while the last
        // item reports more, and a last item with hasMore false removes it.
        if (mOriginAdapter.isEmpty()) {
            mTipsHelper.showEmptyTips();
        } else {
            if (hasMore()) {
                mTipsHelper.showFooterLoading();
            } else {
                mTipsHelper.hideFooterLoading();
            }
        }
    }

}
