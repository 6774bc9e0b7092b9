/*
 * Applies results that the comment screen's worker threads post to this handler, on its looper
 * thread. Codes 5 and 6 are delete results, 100 and 101 are send results, 102 means comments
 * arrived and 107 means none arrived or the load failed. The handler reads fetchedComments and
 * loadMode, which are set before the load thread posts its code.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvovan.together.utils.android.ToastUtil;

final class CommentHandler extends Handler {

	final CommentActivity activity;
	
	CommentHandler(CommentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 5:
			ToastUtil.show(activity, "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT);
			// Removes the item at activity.selectedPosition, so selectedPosition must still hold the
			// index set by the long click that started this delete.
			activity.commentAdapter.remove(activity.commentAdapter.getItem(activity.selectedPosition));
			activity.commentAdapter.notifyDataSetChanged();
			break;
		case 6:
			ToastUtil.show(activity, "\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT);
			break;
		case 100:
			activity.sendButton.setClickable(true);
			activity.sendButton.setText("\u53d1\u9001");
			activity.inputEdit.setText("");
			// After a successful send the list starts its refresh rather than adding the comment
			// locally.
			activity.listView.beginRefresh();
			break;
		case 101:
			activity.sendButton.setClickable(true);
			activity.sendButton.setText("\u53d1\u9001");
			ToastUtil.show(MainActivity.instance, "\u53d1\u8868\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT);
			break;
		case 102:
			// 隐藏输入栏，恢复底部栏
			activity.inputLayout.setVisibility(View.GONE);
			activity.commentBar.setVisibility(View.VISIBLE);
			activity.footerView.hideLoading();
			activity.listView.onRefreshComplete();
			activity.showFetchedComments();
			break;
		case 107:
			// 隐藏输入栏，恢复底部栏
			activity.inputLayout.setVisibility(View.GONE);
			activity.commentBar.setVisibility(View.VISIBLE);
			activity.footerView.hideLoading();
			activity.listView.onRefreshComplete();
			// loadMode decides which toast fits. Modes 112 (pull refresh) and 102 report either no
			// comments or a refresh error, and mode 111 (footer load-more) reports either no more
			// comments or a load error. A non-null fetchedComments here means an empty list was
			// parsed; null means no JSON came back.
			if (activity.loadMode == 112 || activity.loadMode == 102) {
				if (activity.fetchedComments != null) {
					ToastUtil.show(MainActivity.instance, "\u6682\u65e0\u8bc4\u8bba", Toast.LENGTH_SHORT);
				} else {
					ToastUtil.show(MainActivity.instance, "\u5237\u65b0\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT);
				}
			} else if (activity.loadMode == 111) {
				if (activity.fetchedComments != null) {
					ToastUtil.show(MainActivity.instance, "\u6ca1\u6709\u66f4\u591a\u4e86", Toast.LENGTH_SHORT);
				} else {
					ToastUtil.show(MainActivity.instance, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT);
				}
			}
			break;
		default:
			break;
		}
	}
}
