/*
 * Runs on the main thread and applies what HSVActivity's worker threads report: likes (0, 1),
 * comment posting (100, 101) and comment loading (102, 107). Counters are kept per picture and
 * indexed by displayIndex - 1, so they follow the picture currently shown.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvovan.together.utils.android.ToastUtil;

final class HSVHandler extends Handler {
    final HSVActivity activity;

    HSVHandler(HSVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The local count rises by one and the label is rebuilt from it, with no refetch
                // from the server.
                this.activity.likeCounts[this.activity.displayIndex - 1]++;
                this.activity.likeView.setText("喜欢" + this.activity.likeCounts[this.activity.displayIndex - 1]);
                break;
            case 1:
                // In this handler a failed like is always reported as an already liked picture.
                ToastUtil.show(this.activity.getApplicationContext(), "你已经喜欢过这个活动图片", Toast.LENGTH_SHORT);
                break;
            case 100:
                this.activity.commentCounts[this.activity.displayIndex - 1]++;
                this.activity.sendView.setClickable(true);
                this.activity.sendView.setText("发送");
                // The draft is cleared only here, after PostCommentThread has finished reading it
                // for the notice.
                this.activity.commentEdit.setText("");
                this.activity.finishLoading();
                break;
            case 101:
                this.activity.sendView.setClickable(true);
                this.activity.sendView.setText("发送");
                // On failure the draft is kept, so the user can send it again.
                ToastUtil.show(MainActivity.instance, "发表失败!请检查网络", Toast.LENGTH_SHORT);
                break;
            case 102:
                // Both load outcomes first stop the spinner, the footer and the pull refresh, so
                // none is left running.
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.commentList.setVisibility(View.VISIBLE);
                this.activity.footerView.hideLoading();
                this.activity.commentList.onRefreshComplete();
                this.activity.refreshCommentList();
                break;
            case 107:
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.commentList.setVisibility(View.VISIBLE);
                this.activity.footerView.hideLoading();
                this.activity.commentList.onRefreshComplete();
                // Mode 112 (pull refresh) and mode 102 report failure or emptiness as a refresh,
                // mode 111 (load more) reports them as load more, and any other mode gets no
                // toast. Example: mode 111 with an empty list shows "没有更多了" (no more).
                if (this.activity.loadMode != 112 && this.activity.loadMode != 102) {
                    if (this.activity.loadMode == 111) {
                        if (this.activity.newComments == null) {
                            ToastUtil.show(MainActivity.instance, "加载失败，请重试", Toast.LENGTH_SHORT);
                            break;
                        } else {
                            ToastUtil.show(MainActivity.instance, "没有更多了", Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                    break;
                } else {
                    if (this.activity.newComments == null) {
                        ToastUtil.show(MainActivity.instance, "刷新失败，请重试", Toast.LENGTH_SHORT);
                        break;
                    } else {
                        ToastUtil.show(MainActivity.instance, "暂无评论,快点评论吧", Toast.LENGTH_SHORT);
                        break;
                    }
                }
            default:
                break;
        }
    }
}
