/*
 * Asks the user to confirm deleting a conversation and passes the row index on to
 * DeleteChatConfirm, whose onAction does the deletion.
 */
package com.lorvovan.together.fragment;

import com.lorvovan.together.utils.android.ActionCallback;
import com.lorvovan.together.utils.android.ConfirmDialog;

final class DeleteChatPrompt implements ActionCallback {
    final MsgFriendFragment fragment;

    private final int friendIndex;

    DeleteChatPrompt(MsgFriendFragment fragment, int friendIndex) {
        this.fragment = fragment;
        this.friendIndex = friendIndex;
    }

    /**
     * 删除消息提示
     */
    @Override
    public final void onAction() {
        ConfirmDialog dialog = new ConfirmDialog(fragment.getActivity(), false);
        // The message warns that the chat history cannot be restored once deleted.
        dialog.setMessage("确定删除聊天记录？ 删除后不可恢复");
        dialog.setCallback(new DeleteChatConfirm(this, friendIndex));
    }
}
