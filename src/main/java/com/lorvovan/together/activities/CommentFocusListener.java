/*
 * Hides CommentActivity's expression panel whenever the watched view gains or loses focus;
 * hasFocus is ignored.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class CommentFocusListener implements View.OnFocusChangeListener {

	final CommentActivity activity;
	
	CommentFocusListener(CommentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		activity.expressionView.setVisibility(View.GONE);
	}

}
