/*
 * Posts the typed feedback text from a background thread and drives FeedbackHandler. On success it
 * sends 1, waits three seconds, then sends 2 to close the screen; on failure it sends 0.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.CommonManager;

final class FeedbackThread extends Thread {
  final AddFeedBackActivity activity;

  FeedbackThread(AddFeedBackActivity activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    CommonManager manager = CommonManager.getInstance();
    String content = activity.feedbackInput.getText().toString();
    boolean success = manager.api.postSucceeded("http://203.0.113.10/common/s_a_fb.act",
            new String[] { "feedback.content" }, new String[] { content });
    if (success) {
      activity.handler.sendEmptyMessage(1);
      // The wait runs on this worker thread, not the UI thread. An interruption sends the close
      // message at once.
      try {
        sleep(3000L);
        activity.handler.sendEmptyMessage(2);
      } catch (InterruptedException e) {
        activity.handler.sendEmptyMessage(2);
      }
    } else {
      activity.handler.sendEmptyMessage(0);
    }
  }
}
