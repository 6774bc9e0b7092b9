/*
 * Applies background results to the square screen on the main thread, keyed by message code.
 * Posting results (100, 101) reset or re-enable the compose area, and list loads (102, 107) end
 * the refresh and load-more indicators. Recommendation results (121, 122) build the menu, while
 * deletions (115, 116) and likes (117 to 119) update the list. Cases 115 and 118 change both the
 * messages list and the adapter, then save messages under "Square" plus the topic tag, so the
 * cached copy matches what is shown.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvovan.together.config.StoragePaths;
import com.lorvovan.together.manager.LikeThread;
import com.lorvovan.together.manager.TopicRequest;
import com.lorvovan.together.model.TopicMessage;
import com.lorvovan.together.utils.FileUtils;
import com.lorvovan.together.utils.android.CommentCache;
import com.lorvovan.together.utils.android.ToastUtil;

final class SquareHandler extends Handler {
	final SquareActivity activity;
	SquareHandler(SquareActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:// 发表成功
			// After a successful post the compose text, image data and previews are cleared, and
			// the send button is enabled again.
			activity.contentEdit.setText("");
			activity.messageList.setSelection(0);
			activity.sendButton.setClickable(true);
			activity.sendButton.setText("发送");
			activity.image1Data = null;
			activity.imagePreview1.setVisibility(View.GONE);
			activity.image2Data = null;
			activity.imagePreview2.setVisibility(View.GONE);
			activity.image3Data = null;
			activity.imagePreview3.setVisibility(View.GONE);

			// Each image saved under its local name is renamed to the picture name in the parsed
			// reply, and a slot whose picture name is empty is skipped.
			if (!("").equals(activity.topic.getPicture1()))
				FileUtils.renameFile(StoragePaths.imageDir, activity.image1Name,
						activity.topic.getPicture1());
			if (!("").equals(activity.topic.getPicture2()))
				FileUtils.renameFile(StoragePaths.imageDir, activity.image2Name,
						activity.topic.getPicture2());
			if (!("").equals(activity.topic.getPicture3()))
				FileUtils.renameFile(StoragePaths.imageDir, activity.image3Name,
						activity.topic.getPicture3());
			ToastUtil.show(MainActivity.instance, "发表成功!", Toast.LENGTH_SHORT);
			activity.resetListState();// 刷新
			break;
		case 101:// 发表失败
			activity.sendButton.setClickable(true);
			activity.sendButton.setText("发送");
			ToastUtil.show(MainActivity.instance, "发表失败!请检查网络",
					Toast.LENGTH_SHORT);
			break;

		case 102:// 刷新更多信息
			activity.messageList.onRefreshComplete();
			activity.showFetchedMessages();
			activity.footerView.onLoadComplete();
			break;

		case 121:
			activity.setupMenuList();
			break;
		case 122:
			ToastUtil.show(activity.getApplicationContext(), "获取推荐失败，请重试",
					Toast.LENGTH_SHORT);
			break;

		case 107:// 刷新广场
			activity.footerView.onLoadComplete();
			activity.messageList.onRefreshComplete();
			// The toast depends on loadMode and on whether fetchedMessages is null. With loadMode
			// 102 a non-null result shows the no-messages toast, with 111 it shows the no-more
			// toast, and with 112 it shows nothing.
			if (activity.loadMode == 102) {// 刷新
				if (activity.fetchedMessages == null) {
					ToastUtil.show(MainActivity.instance, "刷新失败，请重试",
							Toast.LENGTH_SHORT);
				} else {
					ToastUtil.show(MainActivity.instance, "暂无留言，快发表留言吧",
							Toast.LENGTH_SHORT);
				}
			}
			if (activity.loadMode == 112) {
				if (activity.fetchedMessages == null) {
					ToastUtil.show(MainActivity.instance, "刷新失败，请重试",
							Toast.LENGTH_SHORT);
				}
			}
			if (activity.loadMode == 111) {
				if (activity.fetchedMessages == null) {
					ToastUtil.show(MainActivity.instance, "加载失败，请重试",
							Toast.LENGTH_SHORT);
				} else {
					ToastUtil.show(MainActivity.instance, "没有更多了",
							Toast.LENGTH_SHORT);
				}

			}
			break;
		case 115:
			ToastUtil.show(activity.getApplicationContext(), "删除成功",
					Toast.LENGTH_SHORT);
			// itemPosition was stored by the long-click listener. The item is read from the list
			// view's adapter and removed by equality from both the messages list and the message
			// adapter.
			TopicMessage topicMsg = (TopicMessage) activity.messageList
					.getAdapter().getItem(activity.itemPosition);
			activity.messages.remove(topicMsg);
			activity.messageAdapter.remove(topicMsg);
			activity.messageAdapter.notifyDataSetChanged();
			CommentCache.save("Square" + activity.tag, activity.messages);
			break;
		case 116:
			ToastUtil.show(activity.getApplicationContext(), "删除失败,请刷新重试",
					Toast.LENGTH_SHORT);
			break;

		case 117:
			// arg1 carries the message id and arg2 its position in the list, which is kept in
			// likedPosition for case 118 below.
			int topicMsgId = msg.arg1;
			activity.likedPosition = msg.arg2;
			new LikeThread(TopicRequest.getInstance(), topicMsgId, activity.handler)
					.start();
			break;

		case 118:
			TopicMessage topicMessage = activity.messageAdapter
					.getItem(activity.likedPosition);
			// likedPosition indexes both the adapter and messages, so the two must keep the same
			// order. The count goes up by one, for example from 4 to 5, and is copied to the
			// messages list.
			topicMessage.setLikeNum(topicMessage.getLikeNum() + 1);
			activity.messageAdapter.notifyDataSetChanged();
			activity.messages.get(activity.likedPosition).setLikeNum(
					topicMessage.getLikeNum());
			CommentCache.save("Square" + activity.tag, activity.messages);
			ToastUtil.show(activity.getApplicationContext(), "喜欢成功",
					Toast.LENGTH_SHORT);
			break;
		case 119:
			ToastUtil.show(activity.getApplicationContext(), "你已经喜欢过这个广场留言了",
					Toast.LENGTH_SHORT);
			break;

		default:
			break;
		}
	}
}
