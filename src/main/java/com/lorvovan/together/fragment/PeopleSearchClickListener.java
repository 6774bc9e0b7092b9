/*
 * Starts a keyword search: calls resetLoading and empties the list, then sets requestMode 112 and
 * listMode 2, which sends the load thread down its search branch.
 */
package com.lorvovan.together.fragment;

import android.view.View;

final class PeopleSearchClickListener implements
        View.OnClickListener {
    final PeopleNearFragment fragment;

    PeopleSearchClickListener(PeopleNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PeopleNearFragment.resetLoading(fragment);
        fragment.userAdapter.clear();
        fragment.requestMode = 112;
        fragment.listMode = 2;
        fragment.startLoadThread();
    }
}
