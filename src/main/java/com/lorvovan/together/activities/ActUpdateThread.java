/*
 * Sends an edit of an existing activity, identified by the first element of the activity's data
 * array, on a background thread. On a non-null reply it drops that activity's cached info, uploads
 * the chosen picture if there is one, and sends 2 to the handler. On a null reply it sends 3.
 */
package com.lorvovan.together.activities;

import android.content.SharedPreferences;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.fragment.AddActFragment3;
import com.lorvovan.together.manager.ActiPicManager;
import com.lorvovan.together.manager.ActivityManager;
import com.lorvovan.together.model.Activ;

final class ActUpdateThread extends Thread {
  final AddActActivity activity;

  ActUpdateThread(AddActActivity activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    ActivityManager manager = ActivityManager.getInstance();
    Activ act = activity.activity;
    String activityId = activity.data[0];
    // Only the editable fields are posted; name, topic and start time are not sent with this
    // request.
    activity.response = manager.api.post("http://203.0.113.10/act/u_a.act",
            new String[] { "activity.id", "activity.joinMax", "activity.description", "activity.longitude",
                    "activity.latitude", "activity.location", "activity.runTime" },
            new String[] { activityId, act.getJoinMax() + "", act.getDescription(), act.getLongitude() + "",
                    act.getLatitude() + "", act.getLocation(), act.getRunTime() + ":00" });
    if (activity.response != null) {
      // 删除缓存
      String key = "actInfo" + activity.data[0];
      SharedPreferences.Editor editor = ContextUtil.preferences.edit();
      editor.remove(key);
      editor.commit();
      // 上传图片
      if (AddActFragment3.imgName != null) {
        boolean success = ActiPicManager.getInstance().uploadPic(activity.data[0]);
        if (!success) {
          // A failed picture upload sends 4, yet message 2 still follows.
          activity.handler.sendEmptyMessage(4);
        }
      }
      activity.handler.sendEmptyMessage(2);
    } else {
      activity.handler.sendEmptyMessage(3);
    }
  }
}
