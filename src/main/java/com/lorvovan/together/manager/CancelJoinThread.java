/*
 * Background request that cancels joining one activity through the manager's API. It sends the
 * given handler 108 on success or 109 on failure.
 */
package com.lorvovan.together.manager;

import android.os.Handler;

public final class CancelJoinThread extends Thread {
  final ActivityManager manager;
  private final int activityId;
  private final Handler handler;

  public CancelJoinThread(ActivityManager manager, int activityId, Handler handler) {
    this.manager = manager;
    this.activityId = activityId;
    this.handler = handler;
  }

  @Override public final void run() {
    // postSucceeded returns only a success flag, so the reply body is not kept.
    boolean success = manager.api.postSucceeded("http://203.0.113.10/act/c_j_a.act",
            new String[] { "activity.id" }, new String[] { String.valueOf(activityId) });
    if (success) {
      handler.sendEmptyMessage(108);
    } else {
      handler.sendEmptyMessage(109);
    }
    super.run();
  }
}
