/*
 * Opens the date picker when the end-time field gains focus. The current start and end texts are
 * passed so the picker can work with both, and isStart is set to false.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.DatepickerActivity;

/**
 * 选择结束时间栏焦点监听器
 *
 */
final class EndTimeFocusListener implements View.OnFocusChangeListener {

   final AddActFragment1 addFragment;

   EndTimeFocusListener(AddActFragment1 addFragment) {
      this.addFragment = addFragment;
   }

   public void onFocusChange(View v, boolean hasFocus) {
      // 打开日期选择
      if (hasFocus) {
         Intent intent = new Intent();
         // Edit mode replaces this with SIGN 3, because a second putExtra on the same key
         // overwrites the first.
         intent.putExtra("SIGN", 1);

         intent.putExtra("runTime", addFragment.endTimeText);
         intent.putExtra("sTime",
                 addFragment.startTimeText);
         intent.putExtra("isStart", false);
         if (addFragment.editMode) {
            intent.putExtra("SIGN", 3);
         }
         intent.setClass(
                 addFragment.getActivity(),
                 DatepickerActivity.class);

         // Request code 1, where the start-time listener uses 0, lets the hosting activity tell an
         // end-time result from a start-time one.
         addFragment.getActivity().startActivityForResult(
                 intent, 1);
      }
   }
}
