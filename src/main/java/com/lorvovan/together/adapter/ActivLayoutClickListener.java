/*
 * Handles a tap on an activity row's like area by playing the down_to_up animation on that layout
 * and starting a new LikeThread for the activity. ActivityManager's like call therefore runs off
 * the UI thread, and each tap starts a thread of its own.
 */
package com.lorvovan.together.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.lorvovan.together.R;
import com.lorvovan.together.model.Activ;

//点击like布局事件
final class ActivLayoutClickListener implements View.OnClickListener {

	//引用所属的适配器
	final ActivAdapter adapter;
	
	private final LinearLayout layout;
	private final Activ activ;

	ActivLayoutClickListener(ActivAdapter adapter, LinearLayout layout,
			Activ activ) {
		this.adapter = adapter;
		this.layout = layout;
		this.activ = activ;
	}

	@Override
	public final void onClick(View v) {
		layout.startAnimation(AnimationUtils.loadAnimation(
				adapter.context, R.anim.down_to_up));
		new LikeThread(this, activ).start();
	}
}
