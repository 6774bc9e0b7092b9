/*
 * Handles a tap on a comment row. It records the tapped comment as the activity's selected
 * comment. When a logged-in user taps a named comment by someone else, it also prefills the input
 * with an @name: prefix, which the comment thread later checks to decide whether to send a reply
 * notice.
 */
package com.lorvovan.together.activities;

import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.TopicMessageComment;

final class SquareDetailCommentClickListener implements AdapterView.OnItemClickListener {

    SquareDetailCommentClickListener(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Stored on every tap, even when no prefix is written, so a later send still sees the last
        // tapped comment.
        activity.selectedComment = (TopicMessageComment) activity.commentList.getAdapter
                ().getItem(index);
        if (!activity.selectedComment.isAnonymous() &&
                ContextUtil.currentUser != null &&
                activity.selectedComment.getCommenter().getId() != ContextUtil.currentUser
                        .getId()) {
            // 只有注册用户才可以“撕逼”
            activity.contentEdit.setText("@" + activity.selectedComment.getCommenter()
                    .getName()
                    + ":");
            // Moves the cursor after the prefix so typing continues the reply.
            activity.contentEdit.setSelection(activity.contentEdit.getText()
                    .length());
        }
    }

    final SquareDetailActivity activity;

}
