/*
 * On a long press of a message text view, copies its text to the system clipboard, vibrates
 * briefly and shows a toast.
 */
package com.lorvovan.together.adapter;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovan.together.utils.android.ToastUtil;

final class CopyOnLongClickListener implements View.OnLongClickListener {

	final MessageAdapter adapter;
	
	CopyOnLongClickListener(MessageAdapter adapterParam) {
		adapter = adapterParam;
	}
	
	@SuppressLint("NewApi")
	public boolean onLongClick(View v) {
		// The pressed view must be a TextView; MessageAdapter attaches this only to contentView.
		TextView tv = (TextView) v;
		
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) adapter.context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		
		cmb.setText(tv.getText());
		
		//震动
		Vibrator vib = (Vibrator) adapter.context.getSystemService(Service.VIBRATOR_SERVICE); 
		vib.vibrate(100);  
		
		ToastUtil.show(adapter.context, "复制成功", Toast.LENGTH_SHORT);
		// Returning false leaves the long press unconsumed, so other long-click handling on the
		// view still runs.
		return false;
	}
}
