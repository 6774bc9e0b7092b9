/*
 * Main-thread handler for the feedback screen. Code 0 shows a failure toast and brings the input
 * back. Code 1 hides the progress bar, shows the hint and disables submit. Code 2 closes the
 * screen.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvovan.together.utils.android.ToastUtil;

final class FeedbackHandler extends Handler {
  final AddFeedBackActivity activity;

  FeedbackHandler(AddFeedBackActivity activity) {
    this.activity = activity;
  }

  @Override public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 0:
        ToastUtil.show(activity, "提交失败，请重试", Toast.LENGTH_SHORT);
        activity.progressBar.setVisibility(View.GONE);
        activity.feedbackInput.setVisibility(View.VISIBLE);
        break;
      case 1:
        activity.progressBar.setVisibility(View.GONE);
        activity.hintView.setVisibility(View.VISIBLE);
        // Disabling the button stops a second submission while the screen waits to close.
        activity.submitButton.setClickable(false);
        break;
      case 2:
        activity.finish();
        break;
    }
  }
}
