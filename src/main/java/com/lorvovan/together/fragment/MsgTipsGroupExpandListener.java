/*
 * On each expansion, clears that group's category-1 unread tips (keyed by the group index as a
 * string) and refreshes the main badge. It shows a no-messages toast for an empty group and
 * collapses every other group.
 */
package com.lorvovan.together.fragment;

import android.widget.ExpandableListView;
import android.widget.Toast;

import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * 消息类别展开监听器
 * 
 */
final class MsgTipsGroupExpandListener implements
        ExpandableListView.OnGroupExpandListener {
    final MsgTipsFragment fragment;

    MsgTipsGroupExpandListener(MsgTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        fragment.sysMsgStore.clearUnread(1, groupPosition + "");
        MainActivity.instance.updateUnreadBadge();
        if (fragment.tipsAdapter.getChildrenCount(groupPosition) == 0) {
            ToastUtil.show(fragment.getActivity(), "暂无消息", Toast.LENGTH_SHORT);
        }
        // This keeps a single group open even when a group is expanded without the group click
        // listener.
        for (int i = 0; i < fragment.tipsAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                fragment.tipsList.collapseGroup(i);
            }
        }
    }
}
