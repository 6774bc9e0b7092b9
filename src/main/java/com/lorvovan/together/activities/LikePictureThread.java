/*
 * Posts a like for the picture on display and reports message 0 on success or 1 on failure to
 * HSVActivity's handler.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.ActiPicManager;

final class LikePictureThread extends Thread {
    final HSVActivity activity;

    LikePictureThread(HSVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActiPicManager actiPicManager = ActiPicManager.getInstance();
        // displayIndex is one-based, hence the minus one.
        int id = activity.picIds[activity.displayIndex - 1];
        if (actiPicManager.api.postSucceeded("http://203.0.113.10/act/l_ap.act", new String[] { "activityPicture.id" }, new String[] { id + "" })) {
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
