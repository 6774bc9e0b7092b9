/*
 * Pull-to-refresh sets mode 112 and resets loadedCount to zero, so the comment list is fetched
 * again from the first comment.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.Callback;

final class RefreshListener implements Callback {
    final HSVActivity activity;

    RefreshListener(final HSVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadMode = 112;
        activity.loadedCount = 0;
        activity.fetchComments();
    }
}
