/*
 * Hides the expression panel whenever the watched view gains or loses focus; hasFocus is not
 * consulted.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class ChatFocusListener implements View.OnFocusChangeListener {

	final ChatActivity activity;
	
	ChatFocusListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.expressionView.setVisibility(View.GONE);
	}
}
