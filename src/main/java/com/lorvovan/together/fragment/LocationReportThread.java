/*
 * Uploads the fragment's current coordinates on a background thread. It skips the request while
 * both are still zero, which the code treats as no fix yet.
 */
package com.lorvovan.together.fragment;

import com.lorvovan.together.manager.SessionManager;

final class LocationReportThread extends Thread {
    final PeopleNearLocationListener listener;

    LocationReportThread(PeopleNearLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.fragment.longitude != 0 || listener.fragment.latitude != 0) {
            SessionManager.getInstance().uploadLocation(listener.fragment.longitude,
                    listener.fragment.latitude);
        }
    }
}
