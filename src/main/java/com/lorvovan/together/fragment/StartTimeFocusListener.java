/*
 * Opens the date picker when the start-time field gains focus, with both current times passed and
 * isStart set to true.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.DatepickerActivity;

final class StartTimeFocusListener implements View.OnFocusChangeListener {


	final AddActFragment1 addFragment;

	StartTimeFocusListener(AddActFragment1 addFragment) {
		this.addFragment = addFragment;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// 打开日期选择
		if (hasFocus) {
			Intent intent = new Intent();
			// SIGN starts as 1 and is overwritten with 3 in edit mode. The end-time listener sends
			// the same values.
			intent.putExtra("SIGN", 1);
			intent.putExtra("runTime", addFragment.endTimeText);
			intent.putExtra("sTime", addFragment.startTimeText);
			intent.putExtra("isStart", true);
			if (addFragment.editMode) {
				intent.putExtra("SIGN", 3);
			}
			intent.setClass(
					addFragment.getActivity(),
					DatepickerActivity.class);

			// Request code 0 marks a start-time result for the hosting activity, and the end-time
			// listener uses 1.
			addFragment.getActivity().startActivityForResult(
					intent, 0);
		}
	}

}
