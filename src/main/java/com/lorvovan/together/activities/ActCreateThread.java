/*
 * Posts a new activity built from the owning AddActActivity's fields on a background thread. It
 * stores the raw reply on that activity and reports the result to the activity's handler as
 * message codes.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.fragment.AddActFragment3;
import com.lorvovan.together.manager.ActiPicManager;
import com.lorvovan.together.manager.ActivityManager;
import com.lorvovan.together.model.Activ;

final class ActCreateThread extends Thread {
  final AddActActivity activity;

  ActCreateThread(AddActActivity activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    ActivityManager manager = ActivityManager.getInstance();
    Activ act = activity.activity;
    int topicId = activity.topicId;
    // Numbers become strings with + "", and both times get ":00" appended so that minute-precision
    // values carry seconds. The key and value arrays must stay in the same order.
    activity.response = manager.api.post("http://203.0.113.10/act/a_a.act",
            new String[] { "activity.name", "activity.joinMax", "activity.description", "activity.longitude",
                    "activity.latitude", "activity.location", "activity.topic.id", "activity.startTime",
                    "activity.runTime" },
            new String[] { act.getName(), act.getJoinMax() + "", act.getDescription(), act.getLongitude() + "",
                    act.getLatitude() + "", act.getLocation(), topicId + "", act.getStartTime() + ":00",
                    act.getRunTime() + ":00" });
    if (activity.response != null) {
      if (AddActFragment3.imgName != null) {
        // The reply string itself is passed as the activity id for the upload, so this relies on
        // the reply being the new activity's id. A failed upload sends 4, and message 2 still
        // follows.
        boolean success = ActiPicManager.getInstance().uploadPic(activity.response);
        if (!success) {
          activity.handler.sendEmptyMessage(4);
        }
      }
      activity.handler.sendEmptyMessage(2);
    } else {
      activity.handler.sendEmptyMessage(3);
    }
  }
}
