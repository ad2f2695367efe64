/*
 * Contract a list screen uses to show and hide loading, empty and failure tips and the load-more
 * footer indicator.
 */
package com.minovex.library.common.refresh.tips;

public interface TipsHelper {
    void hideEmptyTips();

    void resetTips(boolean isShowLoading);

    void showLoadFailure(boolean isFirstPage, Throwable throwable);

    void showFooterLoading();

    void hideFailedTips();

    void hideLoadingTips();

    void hideFooterLoading();

    void showEmptyTips();
}
