/*
 * Handles a tap on a topic message's like icon. It animates the row's layout and posts message 117
 * to the adapter's handler, with the message id in arg1 and the row position in arg2; the listener
 * does no other like work.
 */
package com.lorvovan.together.adapter;

import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.lorvovan.together.R;
import com.lorvovan.together.model.TopicMessage;

/**
 * 点击赞图标事件
 */
final class LikeClickListener implements View.OnClickListener {

	//引用所属的适配器
	final TopicMessageAdapter adapter;
	private final TopicViewHolder holder;
	private final TopicMessage message;
	private final int position;

	LikeClickListener(TopicMessageAdapter adapter, TopicViewHolder holder, TopicMessage msg, int pos) {
		this.adapter = adapter;
		this.holder = holder;
		message = msg;
		position = pos;
	}

	@Override
	public final void onClick(View v){
		holder.layout.startAnimation(AnimationUtils.loadAnimation(adapter.context, R.anim.down_to_up));
		// obtainMessage sets the handler as the message's target, which is why sendToTarget
		// delivers it there.
		Message m = adapter.handler.obtainMessage();
		m.arg1 = message.getId();
		m.arg2 = position;
		m.what = 117;
		m.sendToTarget();
	}
}
