package com.lorvovan.together.utils.android;

import android.view.View;

/**
 * 静态表情选项卡
 */
final class FirstTabClickListener implements View.OnClickListener {

	final ExpressionView view;

	FirstTabClickListener(ExpressionView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.useGif = false;
		view.reloadPage();
	}
}
