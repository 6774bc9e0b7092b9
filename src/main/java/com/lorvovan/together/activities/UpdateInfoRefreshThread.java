/*
 * Loads the page's avatars twice on a background thread, one second apart. An interrupt during the
 * pause is printed, and the second load still runs.
 */
package com.lorvovan.together.activities;

/**
 * Thread to load user info
 */
final class UpdateInfoRefreshThread extends Thread {
    final UpdateInfoActivity activity;

    UpdateInfoRefreshThread(UpdateInfoActivity updateInfoActivity) {
        activity = updateInfoActivity;
    }

    public void run() {
        UpdateInfoActivity.loadAvatars(activity);
        try {
            UpdateInfoRefreshThread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        UpdateInfoActivity.loadAvatars(activity);
    }
}
