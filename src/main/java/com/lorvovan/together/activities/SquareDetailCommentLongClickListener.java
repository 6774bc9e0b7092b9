/*
 * Handles a long press on a comment row by deciding whether the current user may delete it; if so,
 * it builds a confirmation dialog whose callback runs the delete. The row index is saved on the
 * activity so the success path can later remove that row.
 */
package com.lorvovan.together.activities;

import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.TopicMessageComment;
import com.lorvovan.together.utils.android.ConfirmDialog;

final class SquareDetailCommentLongClickListener implements AdapterView.OnItemLongClickListener {

    SquareDetailCommentLongClickListener(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int index,
                                         long id) {

        // 删除某一条评论或回复
        TopicMessageComment selectedComment = (TopicMessageComment) activity.commentList
                .getAdapter
                        ().getItem(index);
        // point记录到底删的是哪个评论,以便后面直接删除之
        activity.selectedPosition = index;
        int deleteMode = 0; // 0无删除权限 1删除评论 2删除回复
        // The publisher check comes first, so a publisher deleting their own comment still uses
        // mode 1. With no logged-in user the mode stays 0 and no dialog is built.
        if (ContextUtil.currentUser != null && activity.topicMessage.getPublisher().getId() ==
                ContextUtil.currentUser.getId()) { // 如果用户是广场留言的发起者
            deleteMode = 1; // 删除评论
        } else if (ContextUtil.currentUser != null && selectedComment.getCommenter().getId
                () == ContextUtil.currentUser.getId()) {// 如果用户删除的是自己的回复
            deleteMode = 2;
        }
        if (deleteMode != 0) {
            ConfirmDialog dialog = new ConfirmDialog(activity, false);
            dialog.setMessage("确定删除该评论？");
            dialog.setCallback(new CommentDeleteConfirmListener(this, deleteMode,
                    selectedComment));
        }
        // Returning true consumes the long press, so the item click listener does not also fire
        // and prefill a reply.
        return true;
    }

    final SquareDetailActivity activity;
}
