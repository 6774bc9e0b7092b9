/*
 * Turns any broadcast it receives into an empty message 0 on the chat list fragment's handler,
 * without reading the intent, so the fragment reacts on that handler's thread.
 */
package com.lorvovan.together.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChatMsgReceiver extends BroadcastReceiver {
    final MsgFriendFragment fragment;

    ChatMsgReceiver(MsgFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.handler.sendEmptyMessage(0);
    }
}
