/*
 * Publishes the latest instance through a static field once its host activity exists, so other
 * code can reach it.
 */
package com.lorvovan.together.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

/**
 * 
 * 活动信息展示Fragment
 */

@SuppressLint("ValidFragment")
public class ActivityFragment extends BaseActFragment {
	public static ActivityFragment current;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ActivityFragment.current = this;

	}
}
