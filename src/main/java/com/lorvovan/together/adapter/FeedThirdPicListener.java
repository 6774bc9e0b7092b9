package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.showPicActivities;
import com.lorvovan.together.model.TopicMessage;

/**
 * 点击图片事件
 */
final class FeedThirdPicListener implements View.OnClickListener
{
	//引用所属的适配器
	final TopicMessageAdapter adapter;
	
	private final TopicMessage message;

	/**
	 * The adapter is kept so the click can start the viewer from the adapter's context.
	 */
	FeedThirdPicListener(TopicMessageAdapter msgAdapter, TopicMessage msg)
	{
		adapter = msgAdapter;
		message = msg;
	}

	@Override
	public final void onClick(View v)
	{
		// The viewer receives the picture path under the "picPath" extra, taken from
		// getPicture3().
		Intent tIntent = new Intent();
		tIntent.putExtra("picPath", message.getPicture3());
		tIntent.setClass(adapter.context, showPicActivities.class);
		adapter.context.startActivity(tIntent);
	}
}
