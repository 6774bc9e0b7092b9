/*
 * Opens FriendInfoActivity for the sender of a notice when its avatar is tapped, passing the
 * MsgActi's user id as the "id" extra. MessageExpandableAdapter attaches it only to rows whose
 * notice has a head path.
 */
package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.FriendInfoActivity;
import com.lorvovan.together.model.MsgActi;

//点击用户头像查看相关资料
final class MsgActiClickListener implements View.OnClickListener {

	//引用所属的适配器
	final MessageExpandableAdapter adapter;
	
	private final MsgActi acti;

	MsgActiClickListener(MessageExpandableAdapter adapter, MsgActi acti) {
		this.adapter = adapter;
		this.acti = acti;	
	}

	//通过用户id启动其资料Activity
	@Override
	public final void onClick(View v){
		Intent tIntent = new Intent();
         //在非Activity类中使用startActivity()，必须加上Intent.FLAG_ACTIVITY_NEW_TASK标记
		tIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		tIntent.putExtra("id", acti.getUserId());
		tIntent.setClass(adapter.context, FriendInfoActivity.class);
		adapter.context.startActivity(tIntent);
	}
}
