/*
 * Swaps the send button's icon while the user types: icon_image when the input box is empty and
 * chat_send_normal once it holds text. It reads inputEdit directly instead of the s argument. The
 * other two callbacks do nothing.
 */
package com.lorvovan.together.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorvovan.together.R;

final class ChatTextWatcher implements TextWatcher {

	final ChatActivity activity;
	
	ChatTextWatcher(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if ("".equals(activity.inputEdit.getText().toString())) {
			activity.sendButton.setImageResource(R.drawable.icon_image);
		} else {
			activity.sendButton.setImageResource(R.drawable.chat_send_normal);
		}
	}
}
