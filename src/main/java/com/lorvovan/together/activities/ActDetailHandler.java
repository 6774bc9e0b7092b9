/*
 * Turns result codes posted to this handler into work on the activity detail screen, running on
 * the looper thread the handler was created on. Each msg.what picks one branch: 0, 3 and 112 send
 * notices to the listed users, 100 and 103 apply a join or leave result, 108 and 109 restore the
 * join state, and 122 and 123 finish a comment send. The handler reads and writes
 * ActDetailActivity's fields directly. The joined flag is also stored in CommentCache under
 * "isJoin" plus the activity id.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.fragment.ActivityFragment;
import com.lorvovan.together.fragment.MyActFragment;
import com.lorvovan.together.manager.NotificationHelper;
import com.lorvovan.together.utils.android.CommentCache;
import com.lorvovan.together.utils.android.ToastUtil;
import com.lorvovan.together.xmpp.XmppManager;

final class ActDetailHandler extends Handler {

	final ActDetailActivity activity;
	
	ActDetailHandler(ActDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// Broadcasts one text to every user in activity.users, built from the activity name
			// and defaultText, so defaultText must be set before message 0 is posted.
			NotificationHelper.broadcastToUsers(activity.users,
					"\u6d3b\u52a8 [" + activity.activity.getName() + "] \u521b\u5efa\u8005\u63d0\u9192\u4f60\uff1a\n"
							+ activity.defaultText);
			break;
		case 2:
			activity.commentSending = false;
			ActDetailActivity.showJoinerHeads(activity);
			break;
		case 3:
			// 通知其他参与者活动已取消
			for (int i = 0; i < activity.users.size(); i++) {
				// Skips the entry whose id equals the current user's, so the sender is not
				// notified of their own cancellation.
				if (activity.users.get(i).getId() == ContextUtil.currentUser
						.getId()) {
					continue;
				} else {
					// Notice type 7 carries defaultText as the reason, so each other participant
					// receives the cancellation together with that reason.
					NotificationHelper.sendXmppNotice(
							activity.users.get(i).getId() + "",
							7,
							ContextUtil.currentUser.getName(),
							ContextUtil.currentUser.getHead(),
							activity.activity.getId(),
							activity.activity.getName(), " \u56e0\u4e3a"
									+ activity.defaultText + " \u88ab\u53d6\u6d88\u4e86");
				}
			}
			break;
		case 4:
			activity.commentButton.setVisibility(View.VISIBLE);
			ActDetailActivity.showComments(activity);
			break;
		case 5:
			ToastUtil.show(activity.getApplicationContext(), "\u6682\u65e0\u8bc4\u8bba\uff0c\u5feb\u70b9\u8bc4\u8bba\u5427", Toast.LENGTH_SHORT);
			break;
		case 100:
		case 103:
			// For any pendingAction other than 0 or 1, this result means the activity was cancelled,
			// so the screen closes instead of toggling join state.
			if (activity.pendingAction != 0
					&& activity.pendingAction != 1) {
				ToastUtil.show(activity, "\u6d3b\u52a8\u5df2\u53d6\u6d88", Toast.LENGTH_SHORT);
				// Position 0 is skipped. Otherwise the row at position is marked closed in the
				// list that opened this screen; fromMain chooses which fragment that is.
				if (activity.position != 0)
					(activity.fromMain ? ActivityFragment.current : MyActFragment.current).setActivClosed(activity.position);
				try {
					// Waits half a second on this handler's thread before finishing. finish also
					// runs when the sleep is interrupted, so the screen closes either way.
					Thread.sleep(500);
					activity.finish();
				} catch (InterruptedException e) {
					activity.finish();
				}
				break;
			}
			// Set on every successful join or leave; case 2 clears it again after redrawing the
			// joiner heads.
			activity.commentSending = true;
			ToastUtil.show(activity.getApplicationContext(), "\u64cd\u4f5c\u6210\u529f", Toast.LENGTH_LONG);
			// The current button label decides the direction. The label that case 109 sets means
			// not joined, so this result is a join; any other label makes it a leave.
			if (activity.joinButton.getText().toString()
					.equals("\u6211\u8981\u53c2\u52a0")) {
				// Code 103 toggles the label and flag without changing joinCount. For example, a
				// join turns joinCount 5 into 6 under code 100 but leaves it at 5 under code 103.
				if (msg.what != 103)
					activity.joinCount++;
				activity.joinButton.setText("\u9000\u51fa\u6d3b\u52a8");
				activity.joinCountText.setText(activity.joinCount + "\u4eba");
				activity.joined = true;
				// The key is "isJoin" plus the activity id, for example isJoin42, so the joined
				// flag is kept separately for each activity.
				CommentCache.putBoolean("isJoin"
						+ activity.activity.getId(), true);
			} else {
				if (msg.what != 103)
					activity.joinCount--;
				activity.joinButton.setText("\u6211\u8981\u53c2\u52a0");
				activity.joinCountText.setText(activity.joinCount + "\u4eba");
				activity.joined = false;
				CommentCache.putBoolean("isJoin"
						+ activity.activity.getId(), false);
			}
			break;
		case 101:
			ToastUtil.show(activity.getApplicationContext(), "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5",
					Toast.LENGTH_LONG);
			break;
		case 104:
			activity.bindActivity();
			break;
		case 105:
			ToastUtil.show(activity.getApplicationContext(), "\u52a0\u8f7d\u6d3b\u52a8\u5931\u8d25", Toast.LENGTH_SHORT);
			break;
		case 108:
			// Unlike case 100, cases 108 and 109 only set the cache entry and the label, leaving
			// joined and joinCount unchanged.
			CommentCache.putBoolean("isJoin"
					+ activity.activity.getId(), true);
			activity.joinButton.setText("\u9000\u51fa\u6d3b\u52a8");
			break;
		case 109:
			CommentCache.putBoolean("isJoin"
					+ activity.activity.getId(), false);
			activity.joinButton.setText("\u6211\u8981\u53c2\u52a0");
			break;
		case 112:
			for (int i = 0; i < activity.users.size(); i++) {
				if (activity.users.get(i).getId() == ContextUtil.currentUser
						.getId()) {
					continue;
				} else {
					// Each notice is sent only while XMPP is logged in, whereas case 3 sends
					// without this check.
					if (XmppManager.isLoggedIn()) {
						// Notice type 6 carries the activity's start time.
						NotificationHelper.sendXmppNotice(
								activity.users.get(i).getId() + "",
								6,
								ContextUtil.currentUser.getName(),
								ContextUtil.currentUser.getHead(),
								activity.activity.getId(),
								activity.activity.getName(),
								activity.activity.getStartTime());
					}
				}
			}
			break;
		case 118:
			ToastUtil.show(activity, "\u559c\u6b22\u6210\u529f", Toast.LENGTH_SHORT);
			// A new like and an already-liked reply both end with the same light background.
			activity.refreshLayout.setBackgroundResource(R.drawable.btn_bg_light);
			break;
		case 119:
			ToastUtil.show(activity, "\u4f60\u5df2\u7ecf\u559c\u6b22\u8fc7\u8fd9\u4e2a\u6d3b\u52a8", Toast.LENGTH_SHORT);
			activity.refreshLayout.setBackgroundResource(R.drawable.btn_bg_light);
			break;
		case 122:
			// Re-enables the send button and clears the input, the pending comment and the mention
			// list, so the next comment starts empty.
			activity.sendButton.setClickable(true);
			activity.sendButton.setText("\u53d1\u9001");
			activity.commentInput.setText("");
			activity.pendingComment = null;
			activity.mentionList.clear();
			activity.commentsNeedLoad = true;// fetch again, so the new comment shows
			activity.loadComments();
			break;
		case 123:
			activity.sendButton.setClickable(true);
			activity.sendButton.setText("\u53d1\u9001");
			// The failure toast uses MainActivity.instance as its context, not this activity.
			ToastUtil.show(MainActivity.instance, "\u53d1\u8868\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
