/*
 * Main-thread handler for AddActActivity's submit results. Message 2 reports success and, when
 * editing, hands the edited values back to the caller before closing. Message 3 shows the form
 * controls again and reports failure. No other code, including 4, has a case here.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * updateData = [joinMax, description, longitude, latitude, location,
 * startTime, endTime]
 */
final class AddActHandler extends Handler {
  final AddActActivity activity;

  AddActHandler(AddActActivity activity) {
    this.activity = activity;
  }

  @Override public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 2:
        ToastUtil.show(activity, "信息已经提交", Toast.LENGTH_SHORT);
        if (activity.isUpdate) {
          String startTime;
          String endTime;
          // When no new start date was picked (null), the value already held in data[3] is reused,
          // and data[4] for the end. Otherwise the picked value gets ":00" appended, is parsed
          // with seconds and is reformatted for display.
          if (activity.startDate == null) {
            startTime = activity.data[3];
          } else {
            startTime = DateUtils.formatChineseDateTime(
                    DateUtils.parseDateTimeSeconds(activity.startDate + ":00"));
          }
          if (activity.endDate == null) {
            endTime = activity.data[4];
          } else {
            endTime = DateUtils.formatChineseDateTime(DateUtils.parseDateTimeSeconds(activity.endDate + ":00"));
          }

          // The result array follows the order documented above the class, so the receiving screen
          // can read it by index.
          Intent result = new Intent();
          String[] updateData =
                  new String[] { activity.activity.getJoinMax() + "", activity.activity.getDescription(),
                          activity.activity.getLongitude() + "", activity.activity.getLatitude() + "", activity.activity.getLocation(),
                          startTime, endTime };
          result.putExtra("updateData", updateData);
          activity.setResult(Activity.RESULT_OK, result);
        }
        // Waits one second before finishing; an interruption finishes the screen at once.
        try {
          Thread.sleep(1000);
          activity.finish();
        } catch (InterruptedException e) {
          activity.finish();
        }
        break;
      case 3:
        activity.step4Container.setVisibility(View.VISIBLE);
        activity.loadingContainer.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.VISIBLE);
        activity.nextButton.setVisibility(View.VISIBLE);
        activity.nextImageButton.setVisibility(View.VISIBLE);
        ToastUtil.show(activity, "提交失败，请重试", Toast.LENGTH_SHORT);
        break;
    }
  }
}
