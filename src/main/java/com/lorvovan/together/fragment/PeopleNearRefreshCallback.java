/*
 * Pull-to-refresh switches back from search to the nearby list (listMode 0) and marks the request
 * as a refresh (112). It then calls resetLoading and starts a new load.
 */
package com.lorvovan.together.fragment;

import com.lorvovan.together.utils.android.Callback;

final class PeopleNearRefreshCallback implements Callback {
    final PeopleNearFragment fragment;

    PeopleNearRefreshCallback(PeopleNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.listMode = 0;
        fragment.requestMode = 112;
        PeopleNearFragment.resetLoading(fragment);
        fragment.startLoadThread();
    }
}
