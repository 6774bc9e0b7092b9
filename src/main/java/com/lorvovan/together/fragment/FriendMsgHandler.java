/*
 * On message 0, reloads the fragment's msgStore first and only then notifies friendAdapter, so the
 * list redraws after the store has been updated.
 */
package com.lorvovan.together.fragment;

import android.os.Handler;
import android.os.Message;

final class FriendMsgHandler extends Handler {
    final MsgFriendFragment fragment;

    FriendMsgHandler(MsgFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.msgStore.refresh();
                fragment.friendAdapter.notifyDataSetChanged();
                break;
        }
    }
}
