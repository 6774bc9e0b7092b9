package com.lorvovan.together.activities;

import android.view.KeyEvent;
import android.widget.TextView;

final class ChatEditorActionListener implements TextView.OnEditorActionListener {
	
	final ChatActivity activity;
	
	ChatEditorActionListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 软键盘动作不带按键事件
		if (event == null) {
			return true;
		}
		int key = event.getKeyCode();
		// Only Enter sends, once, on key down; its key up reaches this listener too.
		if (key == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.sendTextMessage();
		}
		return true;
	}
}
