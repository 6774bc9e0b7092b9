/*
 * Keeps at most one tip group open by storing the open group's index in the fragment's
 * expandedGroup, where -1 means none is open. Tapping the open group closes it, and tapping
 * another group swaps the two.
 */
package com.lorvovan.together.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class MsgTipsGroupClickListener implements
        ExpandableListView.OnGroupClickListener {
    final MsgTipsFragment fragment;

    MsgTipsGroupClickListener(MsgTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
            long id) {
        if(fragment.expandedGroup == -1){
            fragment.tipsList.expandGroup(groupPosition);
            fragment.tipsList.setSelectedGroup(groupPosition);
            fragment.expandedGroup = groupPosition;
        }else if(fragment.expandedGroup == groupPosition){
            fragment.tipsList.collapseGroup(fragment.expandedGroup);
            fragment.expandedGroup = -1;
        }else{
            // For example, with group 1 open, tapping group 2 collapses 1, expands 2 and records
            // 2.
            fragment.tipsList.collapseGroup(fragment.expandedGroup);
            fragment.tipsList.expandGroup(groupPosition);
            fragment.tipsList.setSelectedGroup(groupPosition);
            fragment.expandedGroup = groupPosition;
        }
        // Returning true stops the list's own expand/collapse toggle, so only the steps above
        // change the groups.
        return true;
    }
}
