/*
 * Turns a long press on a conversation row into the fragment's delete confirmation for that row.
 */
package com.lorvovan.together.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 朋友长按监听器
 * 
 */
final class FriendItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final MsgFriendFragment fragment;

    FriendItemLongClickListener(MsgFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.confirmDelete(position);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
