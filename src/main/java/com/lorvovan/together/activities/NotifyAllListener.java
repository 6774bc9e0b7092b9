/*
 * Confirm callback for the notify-all dialog that saves the typed text as the page's defaultText.
 * If XMPP is not logged in, it shows a toast saying participants could not be notified. Otherwise
 * it starts NotifyAllThread.
 */
package com.lorvovan.together.activities;

import android.widget.Toast;

import com.lorvovan.together.utils.android.ActionCallback;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.lorvovan.together.utils.android.ToastUtil;
import com.lorvovan.together.xmpp.XmppManager;

/**
 * Listener for the notify thread
 */
final class NotifyAllListener implements ActionCallback {
    final ActDetailActivity activity;
    private final ConfirmDialog dialog;

    NotifyAllListener(ActDetailActivity actDetailActivity,
                      ConfirmDialog dialog) {
        this.activity = actDetailActivity;
        this.dialog = dialog;
    }

    public void onAction() {
        // The text is saved before the login check, so it is kept even when nothing is sent.
        this.activity.defaultText = this.dialog.getInput();// 通知内容
        if (!XmppManager.isLoggedIn()) {
            ToastUtil.show(this.activity, "您的网络不稳定，没能通知小伙伴", Toast.LENGTH_SHORT);
        } else {
            new NotifyAllThread(this).start();
        }
    }
}
