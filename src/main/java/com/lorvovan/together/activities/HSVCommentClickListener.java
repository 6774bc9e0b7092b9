/*
 * Turns a tap on another user's comment into a reply draft by prefilling "@name:" in the comment
 * box.
 */
package com.lorvovan.together.activities;

import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.ApicComment;

final class HSVCommentClickListener implements AdapterView.OnItemClickListener {
    final HSVActivity activity;

    HSVCommentClickListener(HSVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped comment is remembered even when no draft follows; PostCommentThread checks
        // the box against its "@name:" to decide whom to notify.
        activity.lastComment = (ApicComment) this.activity.commentList.getAdapter().getItem(position);
        if (ContextUtil.currentUser == null || activity.lastComment.getCommenter().getId() == ContextUtil.currentUser.getId()) {
            return;
        }
        activity.commentEdit.setText("@" + activity.lastComment.getCommenter().getName() + ":");
        // Puts the cursor after the prefix.
        activity.commentEdit.setSelection(this.activity.commentEdit.getText().length());
    }
}
