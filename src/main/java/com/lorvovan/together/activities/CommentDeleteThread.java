/*
 * Deletes one comment in the background and reports back to the detail screen. Mode 1 and any
 * other mode post the comment id to two different endpoints. The boolean outcome becomes message
 * 115 or 116 on the activity's handler. That handler shows the toast and, on success, removes the
 * row.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.model.TopicMessageComment;
import com.lorvovan.together.manager.TopicRequest;

final class CommentDeleteThread extends Thread {

    CommentDeleteThread(CommentDeleteConfirmListener outer, int deleteMode, TopicMessageComment
            selectedComment) {
        this.outer = outer;
        this.deleteMode = deleteMode;
        this.selectedComment = selectedComment;
    }

    @Override
    public final void run() {
        boolean result;
        // Mode 1 is set only when the current user published the topic message, so mode 2 (the
        // user's own comment) falls to the else branch.
        if (deleteMode == 1) {
            result = TopicRequest.getInstance().api.postWithErrorMessage("http://203.0.113.10/topic/d_tmc.act",
                    new String[]{"topicMessageComment.id"},
                    new String[]{String.valueOf(selectedComment.getId())},
                    "删除失败,该评论已被删除");
        } else {
            result = TopicRequest.getInstance().api.postWithErrorMessage("http://203.0.113.10/topic/s_d_tmc.act",
                    new String[]{"topicMessageComment.id"},
                    new String[]{String.valueOf(selectedComment.getId())},
                    "删除失败,该评论已被删除");
        }
        // 反馈
        if (result) {
            // Only what-codes are sent from here, so the toast and the list change happen on the
            // handler's thread.
            outer.outer.activity.handler
                    .sendEmptyMessage(115);
        } else {
            outer.outer.activity.handler
                    .sendEmptyMessage(116);
        }
    }

    final CommentDeleteConfirmListener outer;
    private final int deleteMode;
    private final TopicMessageComment selectedComment;

}
