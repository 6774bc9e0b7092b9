/*
 * Records which comment in the activity detail list was tapped. When someone other than the
 * logged-in user wrote it, fills the comment box with that author's @name: reply prefix.
 */
package com.lorvovan.together.activities;

import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.Comment;

/**
 * On comment in the list clicked
 */
final class ActDetailCommentClickListener implements AdapterView.OnItemClickListener {
    final ActDetailActivity activity;

    ActDetailCommentClickListener(ActDetailActivity actDetailActivity) {
        activity = actDetailActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tapped comment on the page so that PostCommentThread2 can later check whether
        // the input still begins with this author's reply prefix.
        activity.pendingComment = (Comment) activity.commentsList.getAdapter().getItem(position);

        // No prefix is written when nobody is logged in or when the comment is the user's own.
        // When it is written, it replaces any text already typed.
        if (ContextUtil.currentUser != null && activity.pendingComment.getUser().getId() != ContextUtil.currentUser.getId())
            activity.commentInput.setText("@" + activity.pendingComment.getUser().getName() + ":");
    }
}
