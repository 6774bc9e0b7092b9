/*
 * Starts a new FollowThread per action, so the follow request for the shown user leaves the
 * calling thread.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.ActionCallback;

final class FollowListener implements ActionCallback {
    final FriendInfoActivity activity;

    FollowListener(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        new FollowThread(this).start();
    }
}
