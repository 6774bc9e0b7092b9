/*
 * Sends an activity like off the UI thread and reports the result through ActivAdapter's handler.
 * run first records the item's id, row position and current like count in ActivAdapter's fields,
 * then calls ActivityManager.likeActivity. On success it adds one to likeCount and sends 111;
 * otherwise it sends 100.
 */
package com.lorvovan.together.adapter;

import com.lorvovan.together.manager.ActivityManager;
import com.lorvovan.together.model.Activ;

//点击喜欢活动按钮后执行的线程
final class LikeThread extends Thread {

	//引用所属的点击监听器
	final ActivLayoutClickListener listener;
	private final Activ activ;

	LikeThread(ActivLayoutClickListener clickListener, Activ activ) {
		super();
		listener = clickListener;
		this.activ = activ;
	}

	@Override
	public final void run()
	{
		listener.adapter.activId = listener.adapter
				.getItem(listener.adapter.getPosition(activ)).getId();
		ActivAdapter.clickedPosition = listener.adapter.getPosition(activ);
		ActivAdapter.likeCount = listener.adapter
				.getItem(listener.adapter.getPosition(activ)).getLikeNum();
		if (ActivityManager.getInstance().likeActivity(
				listener.adapter.activId))
		{
			// For example, a stored count of 4 becomes 5 before 111 is sent, so likeCount already
			// holds the new total when the message goes out.
			ActivAdapter.likeCount++;
			listener.adapter.handler.sendEmptyMessage(111);
		} else
		{
			listener.adapter.handler.sendEmptyMessage(100);
		}
	}
}
