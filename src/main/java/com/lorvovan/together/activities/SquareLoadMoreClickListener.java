/*
 * Handles the load-more button for the square list. It shows the footer spinner, marks loadMode
 * 111 and starts an async load that keeps the current loadedCount as its offset.
 */
package com.lorvovan.together.activities;

import android.view.View;

/**
 * 广场加载更多点击监听
 */
final class SquareLoadMoreClickListener implements View.OnClickListener {

    SquareLoadMoreClickListener(SquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.footerView.showLoading();
        activity.loadMode = 111;
        activity.loadMessagesAsync();
    }

    final SquareActivity activity;

}
