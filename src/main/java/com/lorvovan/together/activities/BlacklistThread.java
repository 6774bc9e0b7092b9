/*
 * Sends the block request for the activity's userId through UserManager.isUserValid; the handler
 * gets message 3 on true and the shared failure 4 otherwise.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.UserManager;

final class BlacklistThread extends Thread {
    final BlacklistListener listener;

    BlacklistThread(BlacklistListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (UserManager.getInstance().isUserValid("http://203.0.113.10/user/a_t_b.act", listener.activity.userId)) {
            listener.activity.handler.sendEmptyMessage(3);
        } else {
            listener.activity.handler.sendEmptyMessage(4);
        }
    }
}
