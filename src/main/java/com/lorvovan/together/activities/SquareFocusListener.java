/*
 * Hides the square screen's expression panel whenever the watched view's focus changes, whether it
 * gains or loses focus.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class SquareFocusListener implements View.OnFocusChangeListener {
	final SquareActivity activity;
	SquareFocusListener(SquareActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.expressionView.setVisibility(View.GONE);
	}
}
