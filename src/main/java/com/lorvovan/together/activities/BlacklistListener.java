/*
 * Starts a new BlacklistThread each time the action fires, so the block request for the shown user
 * runs off the calling thread.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.ActionCallback;

final class BlacklistListener implements ActionCallback {
    final FriendInfoActivity activity;

    BlacklistListener(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        new BlacklistThread(this).start();
    }
}
