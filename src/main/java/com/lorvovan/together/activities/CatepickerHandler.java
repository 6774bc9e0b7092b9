/*
 * Turns CatepickerLoadThread's messages into UI updates. Message 100 refreshes the topic list.
 * Message 101 sets the failure title only when the adapter is empty, so topics already on screen
 * stay visible.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理器
 *
 */
final class CatepickerHandler extends Handler {
	
	final CatepickerActivity activity;
	
	CatepickerHandler(CatepickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			activity.refreshTopics();
			break;
		case 101:
			// 获取失败
			if (activity.topicAdapter.getCount() == 0) {
				activity.titleView.setText("获取失败");
			}
			break;
		}
	}
}
