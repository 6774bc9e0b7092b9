/*
 * Confirm callback for the notify-participants dialog. It stores the dialog's input as defaultText
 * on the detail page, then starts CancelActivityThread, so confirming this dialog posts a cancel
 * of the activity.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.ActionCallback;
import com.lorvovan.together.utils.android.ConfirmDialog;

final class NotifyDialogConfirmListener implements ActionCallback {
    /**
     * CancelActivityThread reaches the detail page through this field as
     * listener.listener.activity.
     */
    final NotifyParticipantsListener listener;
    private final ConfirmDialog dialog;

    NotifyDialogConfirmListener(NotifyParticipantsListener notifyParticipantsListener,
                                ConfirmDialog dialog) {
        this.listener = notifyParticipantsListener;
        this.dialog = dialog;
    }

    public void onAction() {
        listener.activity.defaultText = this.dialog.getInput();// 通知内容
        new CancelActivityThread(this).start();
    }
}
