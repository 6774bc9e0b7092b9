/*
 * Applies on the main thread the results that the follow, unfollow, block and load threads post
 * for FriendInfoActivity. Messages 1, 2 and 3 update the friendship both in userStore and on the
 * in-memory user and relabel the buttons; follow and unfollow also send an XMPP notice. Message 4
 * is the shared failure path, and 102 stores a freshly fetched user before the profile and
 * dynamics are drawn. Every case except 4 dereferences the activity's user, so it must be set by
 * then.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.NotificationHelper;
import com.lorvovan.together.manager.UserManager;
import com.lorvovan.together.utils.android.ToastUtil;

final class FriendInfoHandler extends Handler {
    final FriendInfoActivity activity;

    FriendInfoHandler(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Store and in-memory friendship change only when the user is already stored; the
                // buttons, notice and toast below run either way. Example: friendship 0 becomes 1,
                // while 2, or 4 with flag 2 or 3, becomes mutual 3.
                if (this.activity.userStore.hasUser(this.activity.user.getId())) {
                    int friendship = this.activity.userStore.getFriendship(this.activity.user.getId());
                    // friendship 2: followed by this user, 3: mutual, 4: blocked (former state kept in i_field1)
                    if (friendship != 2 && (friendship != 4
                            || this.activity.userStore.getFlag(this.activity.user.getId()) != 2
                            && this.activity.userStore.getFlag(this.activity.user.getId()) != 3)) {
                        this.activity.userStore
                                .updateUser(this.activity.user.getId(), new String[]{"friendship"}, new String[]{"1"});
                        this.activity.user.setFriendship(1);
                    } else {
                        this.activity.userStore
                                .updateUser(this.activity.user.getId(), new String[]{"friendship"}, new String[]{"3"});
                        this.activity.user.setFriendship(3);
                    }
                }
                this.activity.followButton.setText("取消关注");
                this.activity.blockButton.setText("拉黑");
                this.activity.blockButton.setClickable(true);
                // Notice kind 2 goes to the followed user's id with the current user's name and
                // head, so ContextUtil.currentUser must be set here.
                NotificationHelper
                        .sendXmppNoticeNoBody(
                                String.valueOf(this.activity.user.getId()), 2,
                                ContextUtil.currentUser.getName(), ContextUtil.currentUser.getHead()
                        );
                ToastUtil.show(this.activity.getApplicationContext(), "关注成功！", Toast.LENGTH_SHORT);
                break;
            case 2:
                // Unfollowing from mutual state 3 leaves state 2; any other state, including 1,
                // drops to 0.
                if (this.activity.userStore.getFriendship(this.activity.user.getId()) == 3) {
                    this.activity.userStore
                            .updateUser(this.activity.user.getId(), new String[]{"friendship"}, new String[]{"2"});
                    this.activity.user.setFriendship(2);
                } else {
                    this.activity.userStore
                            .updateUser(this.activity.user.getId(), new String[]{"friendship"}, new String[]{"0"});
                    this.activity.user.setFriendship(0);
                }
                this.activity.followButton.setText("关注");
                NotificationHelper
                        .sendXmppNoticeNoBody(
                                String.valueOf(this.activity.user.getId()), 3,
                                ContextUtil.currentUser.getName(), ContextUtil.currentUser.getHead()
                        );
                ToastUtil.show(this.activity.getApplicationContext(), "取消关注成功！", Toast.LENGTH_SHORT);
                break;
            case 3:
                // The old friendship is read into i_field1 before setFriendship(4) below, so the
                // pre-block state survives; swapping these steps would store 4.
                this.activity.userStore.updateUser(
                        this.activity.user.getId(), new String[]{"friendship", "i_field1"},
                        new String[]{"4", this.activity.user.getFriendship() + ""}
                );
                this.activity.user.setFriendship(4);
                this.activity.blockButton.setText("已拉黑");
                this.activity.followButton.setText("关注");
                // The block button stays unclickable after a block until a later follow (message
                // 1) makes it clickable again.
                this.activity.blockButton.setClickable(false);
                ToastUtil.show(this.activity.getApplicationContext(), "拉黑成功！", Toast.LENGTH_SHORT);
                break;
            case 4:
                // Hides the spinner so a failed action or load does not leave it running.
                this.activity.progressBar.setVisibility(View.GONE);
                ToastUtil.show(this.activity.getApplicationContext(), "操作失败,请重试", Toast.LENGTH_SHORT);
                break;
            case 102:
                // The fetched user is saved before getLocalUser reloads it by id, so the screen
                // shows the stored copy; content appears before the dynamics are loaded.
                this.activity.userStore.saveUser(this.activity.user, 0);
                this.activity.user = UserManager.getInstance().getLocalUser(this.activity.user.getId());
                this.activity.progressBar.setVisibility(View.GONE);
                FriendInfoActivity.showUserInfo(this.activity);
                this.activity.contentLayout.setVisibility(View.VISIBLE);
                FriendInfoActivity.showDynamics(this.activity);
                break;
            default:
                break;
        }
    }
}
