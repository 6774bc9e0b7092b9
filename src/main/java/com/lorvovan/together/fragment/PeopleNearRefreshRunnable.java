/*
 * Lets PeopleNearFragment.reloadList run for the fragment wherever a Runnable is needed.
 */
package com.lorvovan.together.fragment;

final class PeopleNearRefreshRunnable implements Runnable {
    final PeopleNearFragment fragment;

    PeopleNearRefreshRunnable(PeopleNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PeopleNearFragment.reloadList(fragment);
    }
}
