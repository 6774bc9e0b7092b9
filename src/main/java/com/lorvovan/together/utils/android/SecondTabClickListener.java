/*
 * Switches the expression panel it was built for to the animated (gif) set and reloads the shown
 * page.
 */
package com.lorvovan.together.utils.android;

import android.view.View;

/**
 * 动态表情选项卡
 */
final class SecondTabClickListener implements View.OnClickListener {

	final ExpressionView view;

	SecondTabClickListener(ExpressionView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.useGif = true;
		view.reloadPage();
	}
}
