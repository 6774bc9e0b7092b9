/*
 * Receives the result codes sent by the detail screen's worker threads and applies them to the
 * views on the handler's own thread. Codes 1 and 2 follow loading the topic message, 100 and 101
 * follow posting a comment, 102 and 107 follow loading comments, 115 and 116 follow deleting, and
 * 118 and 119 follow liking. Several cases hide the footer spinner or restore the send button, so
 * the screen is usable again after a request ends.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvovan.together.utils.android.ToastUtil;

final class SquareDetailHandler extends Handler {

    SquareDetailHandler(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.bindMessage();
                break;
            case 2:
                ToastUtil.show(activity.getApplicationContext(), "获取失败，该留言可能已被删除", Toast.LENGTH_SHORT);
                break;
            case 100:
                // 评论成功
                activity.contentEdit.setText("");
                ToastUtil.show(MainActivity.instance, "发表成功!", Toast.LENGTH_SHORT);
                // The count is bumped locally instead of being refetched; for example, 7 becomes 8
                // before the list reload brings in the new comment.
                activity.topicMessage.setComNum(activity.topicMessage.getComNum() + 1);
                activity.commentCountView.setText("" + activity.topicMessage.getComNum());
                // The send button is restored on both 100 and 101, so either outcome ends the
                // sending state.
                activity.sendButton.setClickable(true);
                activity.sendButton.setText("发送");
                // 记录Pending状态的评论
                SquareActivity.pendingCommentCount++;
                activity.reloadList();
                break;
            case 101:
                // 评论失败
                activity.sendButton.setClickable(true);
                activity.sendButton.setText("发送");
                ToastUtil.show(MainActivity.instance, "发表失败!请检查网络", Toast.LENGTH_SHORT);
                break;
            case 102:
                activity.commentList.onLoadComplete();
                // 是否显示“更多”选项
                activity.showComments();
                activity.footer.hideLoading();
                // 来自“提示评论”的跳转，滚动到评论
                if (activity.firstLoad && activity.getIntent().getBooleanExtra("fromTips", false)) {
                    // Happens only on the first load of a screen opened with the fromTips extra;
                    // SquareDetailDelayedTask scrolls one second later.
                    activity.handler.postDelayed(new SquareDetailDelayedTask(this), 1000);
                }
                // 设置评论“更多”逻辑
                activity.finishFirstLoad();
                // 更新ListView
                activity.commentList.removeFooterView(activity.footer);
                activity.commentList.addFooterView(activity.footer);
                break;
            case 107:
                activity.footer.hideLoading();
                activity.commentList.onLoadComplete();
                // 112 comes from pull-to-refresh and 111 from the load-more button. A null comment
                // list means the request failed, while a non-null one means it returned nothing
                // new.
                if (activity.loadMode == 112 || activity.loadMode == 102) {
                    if (activity.comments == null) {
                        ToastUtil.show(MainActivity.instance, "刷新失败,请重试", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.show(MainActivity.instance, "暂无评论,快评论吧", Toast.LENGTH_SHORT);
                    }
                } else {
                    if (activity.loadMode == 111) {
                        if (activity.comments == null) {
                            ToastUtil.show(MainActivity.instance, "加载失败，请重试", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtil.show(MainActivity.instance, "没有更多了", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
            case 115:
                ToastUtil.show(activity.getApplicationContext(), "删除成功", Toast.LENGTH_SHORT);
                // 移除已删除的评论
                activity.removeSelectedComment();
                break;
            case 116:
                ToastUtil.show(activity.getApplicationContext(), "删除失败,请刷新重试", Toast.LENGTH_SHORT);
                break;
            case 118:
                //标记喜欢成功
                SquareActivity.pendingLike = true;
                // Shows the stored like count plus one without changing topicMessage itself; for
                // example, a count of 3 displays 4.
                activity.likeCountView.setText(activity.topicMessage.getLikeNum() + 1 + "");
                ToastUtil.show(activity.getApplicationContext(), "喜欢成功", Toast.LENGTH_SHORT);
                break;
            case 119:
                ToastUtil.show(activity.getApplicationContext(), "你已经喜欢过这个广场留言了", Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    final SquareDetailActivity activity;

}
