/*
 * Main-thread handler for ApicActivity's picture screen that turns message codes into UI changes.
 * Code 0 completes a save: it makes the new picture list the original one, caches it under
 * "myApic" plus the activity id, shows the first picture as the icon, returns to preview and
 * starts a sync thread. Codes 102 and 107 end a refresh or load-more. Code 107 picks its toast
 * from requestMode and from whether loadedPics is null.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.utils.android.CommentCache;
import com.lorvovan.together.utils.android.ToastUtil;

final class ApicHandler extends Handler {
  final ApicActivity activity;

  ApicHandler(ApicActivity activity) {
    this.activity = activity;
  }

  @Override public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        ToastUtil.show(activity.getApplicationContext(), "操作成功", Toast.LENGTH_SHORT);
        ApicActivity.resetPicCount(activity);
        // requestMode is read again by case 107 to choose its message.
        activity.requestMode = 112;
        activity.loadingDialog.dismiss();
        // Clearing before addAll keeps originalPics an exact copy of newPics, with no leftover
        // entries.
        activity.originalPics.clear();
        activity.originalPics.addAll(activity.newPics);
        String key = "myApic" + activity.activity.getId();
        CommentCache.saveList(key, activity.newPics);
        // The size check skips the icon update when newPics is null or empty.
        if(activity.newPics!=null&&activity.newPics.size()>0){
          ImageLoaderHelper.displayActivityThumb(activity.newPics.get(0).getActPicture(), activity.topicIcon);
        }
        activity.showPreviewPanel();
        ApicActivity.startSyncThread(activity);
        // uploading is reset last, after the sync thread has started.
        activity.uploading = false;
        break;
      case 1:
        ImageLoaderHelper.displayActivityThumb(activity.newPics.get(0).getActPicture(), activity.topicIcon);
        break;
      case 2:
        ApicActivity.showEditPanel(activity);
        activity.refreshPictureViews();
        break;
      case 3:
        ToastUtil.show(activity.getApplicationContext(), "部分照片操作失败,请返回重试", Toast.LENGTH_SHORT);
        activity.finish();
        break;
      case 102:
        activity.refreshView.stopRefresh();
        activity.refreshView.stopLoadMore();
        ApicActivity.applyLoadedPics(activity);
        break;
      case 107:
        activity.progressBar.setVisibility(View.GONE);
        activity.contentPanel.setVisibility(View.VISIBLE);
        activity.refreshView.stopRefresh();
        activity.refreshView.stopLoadMore();
        // Mode 102 always shows the no-pictures toast. Modes 112 and 111 show a failure toast when
        // loadedPics is null; otherwise 112 shows the no-pictures toast and 111 the no-more toast.
        // Any other mode shows nothing.
        if (activity.requestMode == 102) {
          ToastUtil.show(MainActivity.instance, "暂无图片，快来参加并晒图吧", Toast.LENGTH_SHORT);
        } else if (activity.requestMode == 112) {
          if (activity.loadedPics == null) {
            ToastUtil.show(MainActivity.instance, "刷新失败，请重试", Toast.LENGTH_SHORT);
          } else {
            ToastUtil.show(MainActivity.instance, "暂无图片，快来参加并晒图吧", Toast.LENGTH_SHORT);
          }
        } else if (activity.requestMode == 111) {
          if (activity.loadedPics == null) {
            ToastUtil.show(MainActivity.instance, "加载失败，请重试", Toast.LENGTH_SHORT);
          } else {
            ToastUtil.show(MainActivity.instance, "没有更多了", Toast.LENGTH_SHORT);
          }
        }
        break;
      case 124:
        ToastUtil.show(activity.getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT);
        break;
    }
  }
}
