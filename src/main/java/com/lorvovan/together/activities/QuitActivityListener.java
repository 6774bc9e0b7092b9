/*
 * Confirmation callback that starts a QuitActivityThread, so the quit request runs off the UI
 * thread.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.ActionCallback;

/**
 * Listener for the quit activity thread
 */
final class QuitActivityListener implements ActionCallback {
    final ActDetailActivity activity;

    QuitActivityListener(ActDetailActivity actDetailActivity) {
        activity = actDetailActivity;
    }

    public void onAction() {
        new QuitActivityThread(this).start();
    }
}
