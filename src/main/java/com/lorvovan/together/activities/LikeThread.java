/*
 * Likes the detail screen's activity through ActivityManager off the main thread and reports 118
 * or 119.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.ActivityManager;

final class LikeThread extends Thread {
    final ActDetailActivity activity;

    LikeThread(ActDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (ActivityManager.getInstance().likeActivity(activity.activity.getId())) {
            // addedLikes is raised before message 118 is sent, so the handler sees the new count.
            activity.addedLikes += 1;
            activity.handler.sendEmptyMessage(118);
        } else {
            activity.handler.sendEmptyMessage(119);
        }
    }
}
