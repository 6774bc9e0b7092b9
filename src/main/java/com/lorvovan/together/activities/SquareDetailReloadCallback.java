/*
 * Pull-to-refresh callback for comments. It sets loadMode 112 and resets the offset before
 * loading, so the refresh asks for the first page again and the handler reports empty results as
 * refresh outcomes.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.Callback;

/**
 * 评论下拉刷新回调函数
 */
final class SquareDetailReloadCallback implements Callback {

    SquareDetailReloadCallback(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadMode = 112;
        activity.resetOffset();
        activity.loadComments();
    }

    final SquareDetailActivity activity;
}
