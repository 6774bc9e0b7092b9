/*
 * Opens the screen that matches a tapped tip entry, where the item's type picks the target
 * activity and which id it receives. Every launch carries isFormTips=true and uses
 * FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing instance of the target are closed.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.lorvovan.together.activities.ActDetailActivity;
import com.lorvovan.together.activities.FriendInfoActivity;
import com.lorvovan.together.activities.SquareDetailActivity;
import com.lorvovan.together.model.MsgActi;

final class MsgTipsChildClickListener implements
        ExpandableListView.OnChildClickListener {
    final MsgTipsFragment fragment;

    MsgTipsChildClickListener(MsgTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        MsgActi item = (MsgActi) fragment.tipsAdapter.getChild(groupPosition, childPosition);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isFormTips", true);
        // Type 2 opens a user's profile, keyed by the item's user id.
        if (item.getType() == 2) {
            intent.putExtra("id", item.getUserId());
            intent.setClass(fragment.getActivity(), FriendInfoActivity.class);
        } else if (item.getType() == 4 || item.getType() == 6 || item.getType() == 7
                || item.getType() == 5) {
            // Types 4 to 7 send the target id to the activity detail screen; types 8, 11, 10 and
            // 13 below do the same.
            intent.putExtra("targetId", item.getTargetId());
            intent.setClass(fragment.getActivity(), ActDetailActivity.class);
        } else if (item.getType() == 8 || item.getType() == 11) {
            intent.putExtra("targetId", item.getTargetId());
            intent.setClass(fragment.getActivity(), ActDetailActivity.class);
        } else if (item.getType() == 9 || item.getType() == 12) {
            // Types 9 and 12 open a square post instead, passing the target id as topicMsgId
            // together with a fromTips flag.
            intent.putExtra("topicMsgId", item.getTargetId());
            intent.putExtra("fromTips", true);
            intent.setClass(fragment.getActivity(), SquareDetailActivity.class);
        } else if (item.getType() == 10 || item.getType() == 13) {
            intent.putExtra("targetId", item.getTargetId());
            intent.setClass(fragment.getActivity(), ActDetailActivity.class);
        }
        fragment.startActivity(intent);
        return false;
    }
}
