/*
 * Starts a load-more fetch: it shows the footer spinner and sets mode 111, which HSVHandler uses
 * to pick its toast.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    final HSVActivity activity;

    LoadMoreClickListener(HSVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.footerView.showLoading();
        this.activity.loadMode = 111;
        this.activity.fetchComments();
    }
}
