/*
 * Pull-to-refresh callback for the square list. It sets loadMode 112 and zeroes loadedCount, so
 * SquareLoadThread requests offset 0 again.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.Callback;

/**
 * 广场下拉刷新回调函数
 */
final class SquareReloadCallback implements Callback {

    SquareReloadCallback(SquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadMode = 112;
        activity.loadedCount = 0;
        activity.loadMessagesAsync();
    }

    final SquareActivity activity;

}
