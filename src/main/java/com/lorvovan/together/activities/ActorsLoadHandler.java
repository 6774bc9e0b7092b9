/*
 * Applies the result of a user load to the actors screen on the handler's thread. Every known code
 * hides the progress bar; what follows depends on the code and on the activity's loadKind. A
 * successful first load creates the adapter over activity.users and attaches the footer and the
 * adapter, while a successful load-more only notifies the existing adapter and hides the footer
 * spinner.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvovan.together.adapter.UserAdapter;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * Message 0 means users were loaded, 1 means failure, 2 means no users. loadKind equal to
 * firstLoad marks the first load, equal to loadMore marks a load-more.
 */
final class ActorsLoadHandler extends Handler {

	final ShowActorsActivities activity;

	ActorsLoadHandler(final ShowActorsActivities activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			activity.progressBar.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			// The adapter is created only in this branch, so the load-more branch relies on an
			// earlier successful first load. The footer is added before setAdapter is called.
			if (activity.loadKind == activity.firstLoad) {
				activity.adapter = new UserAdapter(activity.getApplicationContext(),
						activity.users);
				activity.prepareList();
				activity.listView.addFooterView(activity.footer);
				activity.listView.setAdapter(activity.adapter);
			} else {
				if (activity.loadKind == activity.loadMore) {
					activity.adapter.notifyDataSetChanged();
					activity.footer.hideLoading();
				}
			}
			break;
		case 1:
			activity.progressBar.setVisibility(View.GONE);
			ToastUtil.show(activity, "加载失败，请重试",
					Toast.LENGTH_LONG);
			break;
		case 2:
			activity.progressBar.setVisibility(View.GONE);
			// With no users, a load-more reports the end of the list and hides the footer spinner,
			// while a first load reports that nobody has joined yet.
			if (activity.loadKind == activity.loadMore) {
				ToastUtil.show(activity, "没有更多了",
						Toast.LENGTH_LONG);
				activity.footer.hideLoading();
			} else {
				ToastUtil.show(activity, "暂时没人参加",
						Toast.LENGTH_LONG);
			}
			break;
		default :
			break;
		}
	}

}
