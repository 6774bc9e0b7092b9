/*
 * Reacts to the topic loader: 104 refreshes the list, 107 reports that a load brought nothing, and
 * 111 shows a loading toast and starts a load for the group in arg1.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvovan.together.utils.android.ToastUtil;

final class MySquareHandler extends Handler {
	final MySquareActivity activity;
	
	MySquareHandler(MySquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 104:
			activity.topicAdapter.notifyDataSetChanged();
			break;
		case 107: {
			// For 107, arg1 names the group; an empty list means no messages exist there, a
			// non-empty one means the last page was reached.
			if (activity.topicsByGroup.get(msg.arg1).size() == 0) {
				ToastUtil.show(activity.getApplicationContext(),
						"你没有发表过该广场留言",
						Toast.LENGTH_SHORT);
			} else if (activity.topicsByGroup.get(msg.arg1).size() > 0) {
				ToastUtil.show(activity.getApplicationContext(),
						"没有更多了",
						Toast.LENGTH_SHORT);
			}
		} break;
		case 111:
			Toast.makeText(activity.getApplicationContext(), 
					"加载中...",
					1000)
					.show();
			MySquareActivity.startLoadThread(activity, msg.arg1);
			
		} 
		super.handleMessage(msg);
	}
}
