/*
 * Handles the load-more button for comments. It shows the footer spinner and sets loadMode 111;
 * when nothing comes back, the handler uses that mode to choose between the load-failed and
 * no-more toasts.
 */
package com.lorvovan.together.activities;

import android.view.View;

/**
 * 评论加载更多点击监听
 */
final class SquareDetailLoadMoreClickListener implements View.OnClickListener {

    SquareDetailLoadMoreClickListener(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 显示footerView等待
        activity.footer.showLoading();
        activity.loadMode = 111;
        activity.loadComments();
    }

    final SquareDetailActivity activity;
}
