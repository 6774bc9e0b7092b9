/*
 * Loads the participant list on first use and, once it is available, sends message 0 to the detail
 * page's handler. A failed fetch leaves users null and sends nothing.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.ActivityManager;

final class NotifyAllThread extends Thread {
    final NotifyAllListener listener;

    NotifyAllThread(NotifyAllListener notifyAllListener) {
        listener = notifyAllListener;
    }

    public void run() {
        // A list already loaded, here or by CancelActivityThread, is reused without fetching
        // again.
        if (listener.activity.users == null) {
            listener.activity.users = ActivityManager.getInstance().getJoinedUsers(
                    "http://203.0.113.10/act/l_u_ba.act", listener.activity.activity.getId(), 0, 0);
        }
        // 发送消息
        if (listener.activity.users != null)
            listener.activity.handler.sendEmptyMessage(0);
    }
}
