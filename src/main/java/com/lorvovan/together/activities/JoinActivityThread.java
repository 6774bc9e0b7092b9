/*
 * Joins the shown activity on a background thread. After the server answers 1, it sends an XMPP
 * notice of type 4 to the activity's owner. When the activity has a start time, it also stores a
 * clock entry and schedules an alarm for whichever clock the database reports as current.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.api.db.ClockDb;
import com.lorvovan.together.manager.ActivityManager;
import com.lorvovan.together.manager.NotificationHelper;

final class JoinActivityThread extends Thread {
    final JoinActivityListener listener;

    JoinActivityThread(JoinActivityListener listener) {
        this.listener = listener;
    }

    public void run() {
        // pendingAction 0 marks this as a join; quit uses 1 and cancel uses 2.
        listener.activity.pendingAction = 0;
        if (ActivityManager.getInstance().postActivityAction("http://203.0.113.10/act/j_a.act",
                listener.activity.activity.getId(), listener.activity.handler) == 1) {

            // The owner id becomes a string by concatenation with "". The notice carries the
            // current user's name and head, so ContextUtil.currentUser must be non-null here.
            NotificationHelper.sendXmppNotice("" + listener.activity.activity.getUser().getId(),
                    4,
                    ContextUtil.currentUser.getName(),
                    ContextUtil.currentUser.getHead(),
                    listener.activity.activity.getId(),
                    listener.activity.activity.getName(),
                    "");
            // 闹钟提醒
            if (listener.activity.activity.getStartTime() != null) {
                ClockDb.getInstance(listener.activity.getApplicationContext()).insertClock(
                        listener.activity.activity.getId(),
                        listener.activity.activity.getName(),
                        listener.activity.activity.getStartTime());
                // The alarm time comes from getCurrentClock rather than from this activity, so the
                // scheduled alarm can belong to another stored clock.
                NotificationHelper.scheduleAlarm(
                        ClockDb.getInstance(listener.activity.getApplicationContext())
                                .getCurrentClock().getStartTime());
            }
        }
    }
}
