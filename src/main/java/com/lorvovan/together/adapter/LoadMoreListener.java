/*
 * Footer click listener that asks the expandable adapter's handler to load more for one group, by
 * sending message code 111.
 */
package com.lorvovan.together.adapter;

import android.os.Message;
import android.view.View;

final class LoadMoreListener implements View.OnClickListener {

	TopicExpandableAdapter adapter;
	int position;

	LoadMoreListener(TopicExpandableAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		// arg1 carries the group key (group position + 1)
		Message message = adapter.handler.obtainMessage();
		// Example: the footer for group position 0 sends arg1 = 1, which is the key of that
		// group's list in the topic map.
		message.arg1 = position + 1;
		message.what = 111;
		message.sendToTarget();

	}

}
