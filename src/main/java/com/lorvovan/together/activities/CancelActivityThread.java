/*
 * Runs off the UI thread after the notify-participants dialog is confirmed. It posts a cancel
 * action for the shown activity. If the server answers 1, it makes sure the participant list is
 * loaded, then sends message 3 to the detail page's handler.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.ActivityManager;

final class CancelActivityThread extends Thread {
    final NotifyDialogConfirmListener listener;

    CancelActivityThread(NotifyDialogConfirmListener dialogConfirmListener) {
        listener = dialogConfirmListener;
    }

    public void run() {
        // Marks the pending action as 2 before posting; join uses 0 and quit uses 1.
        listener.listener.activity.pendingAction = 2;
        if (ActivityManager.getInstance().postActivityAction(
                "http://203.0.113.10/act/c_a.act",
                listener.listener.activity.activity.getId(),
                listener.listener.activity.handler) == 1) {
            // 获取参与者列表
            if (listener.listener.activity.users == null) {
                // The participant list is fetched only when none is held yet. If this fetch
                // returns null, no message is sent.
                listener.listener.activity.users = ActivityManager.getInstance()
                        .getJoinedUsers("http://203.0.113.10/act/l_u_ba.act",
                                listener.listener.activity.activity.getId(), 0, 0);
            }
            // 发送消息
            if (listener.listener.activity.users != null)
                listener.listener.activity.handler
                        .sendEmptyMessage(3);
        }
    }
}
