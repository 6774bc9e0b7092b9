/*
 * Starts a new UnfollowThread per action, so the unfollow request for the shown user leaves the
 * calling thread.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.ActionCallback;

final class UnfollowListener implements ActionCallback {
    final FriendInfoActivity activity;

    UnfollowListener(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        new UnfollowThread(this).start();
    }
}
