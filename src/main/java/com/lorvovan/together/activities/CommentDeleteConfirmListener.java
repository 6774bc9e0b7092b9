/*
 * Confirmation callback for deleting a comment: it carries the delete mode and comment chosen by
 * the long-press handler and, once the user confirms, starts a CommentDeleteThread with them.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.model.TopicMessageComment;
import com.lorvovan.together.utils.android.ActionCallback;

/**
 * 确认删除评论后启动删除线程
 */
final class CommentDeleteConfirmListener implements ActionCallback {

    CommentDeleteConfirmListener(SquareDetailCommentLongClickListener outer, int deleteMode, TopicMessageComment
            selectedComment) {
        this.outer = outer;
        this.deleteMode = deleteMode;
        this.selectedComment = selectedComment;
    }

    @Override
    public final void onAction() {
        new CommentDeleteThread(this, deleteMode, selectedComment).start();
    }

    /**
     * Package-visible so CommentDeleteThread can reach the activity's handler as
     * outer.outer.activity.
     */
    final SquareDetailCommentLongClickListener outer;
    private final int deleteMode;
    private final TopicMessageComment selectedComment;

}
