/*
 * Sends the unfollow request for the activity's userId through UserManager.isUserValid; the
 * handler gets message 2 on true and the shared failure 4 otherwise.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.UserManager;

final class UnfollowThread extends Thread {
    final UnfollowListener listener;

    UnfollowThread(UnfollowListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (UserManager.getInstance().isUserValid("http://203.0.113.10/user/r_f_f.act", listener.activity.userId)) {
            listener.activity.handler.sendEmptyMessage(2);
        } else {
            listener.activity.handler.sendEmptyMessage(4);
        }
    }
}
