/*
 * Confirmation callback that starts a JoinActivityThread, so the network work of joining runs off
 * the UI thread.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.ActionCallback;

/**
 * Callback that starts joining the activity
 */
final class JoinActivityListener implements ActionCallback {
    final ActDetailActivity activity;

    JoinActivityListener(ActDetailActivity actDetailActivity) {
        activity = actDetailActivity;
    }

    public void onAction() {
        new JoinActivityThread(this).start();
    }
}
