/*
 * Handles a tap on an activity picture. It stores the item's adapter position in
 * ActivAdapter.clickedPosition, then sends message 112 to the adapter's handler, so the position
 * is already set when the message is sent.
 */
package com.lorvovan.together.adapter;

import android.view.View;

import com.lorvovan.together.model.Activ;

//点击活动图片事件
final class PictureClickListener implements View.OnClickListener {

	//引用所属的适配器
	final ActivAdapter adapter;
	
	private final Activ activ;

	PictureClickListener(ActivAdapter adapter, Activ activ) {
		this.adapter = adapter;
		this.activ = activ;	
	}

	@Override
	public final void onClick(View v){
		ActivAdapter.clickedPosition= adapter.getPosition(activ);
		adapter.handler.sendEmptyMessage(112);
	}
}
