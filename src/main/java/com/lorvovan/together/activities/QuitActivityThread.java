/*
 * Marks the pending action as 1 and posts a quit request for the shown activity. Result handling
 * is left to postActivityAction and the detail page's handler, and the returned value is not read.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.ActivityManager;

final class QuitActivityThread extends Thread {
    final QuitActivityListener listener;

    QuitActivityThread(QuitActivityListener quitActivityListener) {
        listener = quitActivityListener;
    }

    public void run() {
        listener.activity.pendingAction = 1;
        ActivityManager.getInstance().postActivityAction("http://203.0.113.10/act/q_a.act",
                listener.activity.activity.getId(), listener.activity.handler);
    }
}
