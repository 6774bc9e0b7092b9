package com.lorvovan.together.adapter;

import android.view.View;

import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.utils.DistanceCalculator;

//游客模式下点击like布局事件
final class VisitorLikeClickListener implements View.OnClickListener {

	//引用所属的适配器
	final ActivAdapter adapter;

	/**
	 * Needs only the main activity instance; the adapter is stored but not used.
	 */
	VisitorLikeClickListener(ActivAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		DistanceCalculator.handleVisitorClick(MainActivity.instance);
	}
}
