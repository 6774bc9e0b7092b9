/*
 * Opens a tapped nearby user's profile, passing both the user id and the User object.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.activities.FriendInfoActivity;
import com.lorvovan.together.model.User;

final class PeopleNearItemClickListener implements
        AdapterView.OnItemClickListener {
    final PeopleNearFragment fragment;

    PeopleNearItemClickListener(PeopleNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are offset by one from the adapter: the last row is never opened, row 1 maps to
        // adapter item 0, and row 5 maps to item 4.
        if (position < parent.getCount() - 1) {
            Intent intent = new Intent();
            User user = fragment.userAdapter.getItem(position - 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", user.getId());
            intent.putExtra("user", user);
            intent.setClass(fragment.getActivity(), FriendInfoActivity.class);
            fragment.getActivity().startActivity(intent);
        }
    }
}
