/*
 * Opens a titled input confirm dialog for notifying participants. Its confirm action goes to
 * NotifyDialogConfirmListener, which receives both this listener and the dialog.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.ActionCallback;
import com.lorvovan.together.utils.android.ConfirmDialog;

/**
 * listener for notify the participate
 */
final class NotifyParticipantsListener implements ActionCallback {
    final ActDetailActivity activity;

    NotifyParticipantsListener(ActDetailActivity actDetailActivity) {
        activity = actDetailActivity;
    }

    public void onAction() {
        ConfirmDialog dialog = new ConfirmDialog(activity, true);
        dialog.setTitle("通知参与者");
        // Passing the dialog itself lets the confirm callback read its input text when the user
        // confirms.
        dialog.setOnConfirm(new NotifyDialogConfirmListener(this, dialog));
    }
}
