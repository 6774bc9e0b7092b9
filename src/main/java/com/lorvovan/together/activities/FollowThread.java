/*
 * Sends the follow request for the activity's userId through UserManager.isUserValid; the handler
 * gets message 1 on true and the shared failure 4 otherwise.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.UserManager;

final class FollowThread extends Thread {
    final FollowListener listener;

    FollowThread(FollowListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (UserManager.getInstance().isUserValid("http://203.0.113.10/user/a_t_f.act", listener.activity.userId)) {
            listener.activity.handler.sendEmptyMessage(1);
        } else {
            listener.activity.handler.sendEmptyMessage(4);
        }
    }
}
