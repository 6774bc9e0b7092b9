/*
 * Opens FriendInfoActivity for the publisher of a topic message, passing the publisher's id as the
 * "id" extra. getPublisher() is used without a null check, so the publisher must be set when the
 * icon is tapped.
 */
package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.FriendInfoActivity;
import com.lorvovan.together.model.TopicMessage;

/**
 * 点击发表者
 */
final class PublisherClickListener implements View.OnClickListener {

	//引用所属的适配器
	final TopicMessageAdapter adapter;
		
	private final TopicMessage message;

	PublisherClickListener(TopicMessageAdapter adapter, TopicMessage msg) {
		this.adapter = adapter;
		message = msg;
	}

	//通过发表者id启动其资料Activity
	@Override
	public final void onClick(View v){
		Intent tIntent = new Intent();
		tIntent.putExtra("id", message.getPublisher().getId());
		tIntent.setClass(adapter.context, FriendInfoActivity.class);
		adapter.context.startActivity(tIntent);
	}
}
