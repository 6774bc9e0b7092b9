/*
 * Runs on the profile edit page's handler thread and turns numeric messages from worker threads
 * into UI work: toasts, dismissing the loading dialog, finishing the page or redrawing the avatar
 * views. Message 2 is what SaveProfileThread sends when any of its calls fails. Codes not listed
 * are ignored.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvovan.together.utils.android.ToastUtil;

final class UpdateInfoHandler extends Handler {

    /**
     * Referer to the activity
     */
    final UpdateInfoActivity activity;

    UpdateInfoHandler(UpdateInfoActivity updateInfoActivity) {
        activity = updateInfoActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1: // 用户个人资料更新成功
                ToastUtil.show(activity, "更新成功", Toast.LENGTH_SHORT);
                // Dismisses loadingDialog, so the dialog must already exist;
                // UpdateInfoActionListener shows it before saving starts.
                activity.loadingDialog.dismiss();
                activity.finish();
                return;

            case 2: // 用户个人资料更新失败
                ToastUtil.show(activity, "更新失败，请重试...", Toast.LENGTH_SHORT);
                // On failure the page stays open, so the user can retry.
                activity.loadingDialog.dismiss();
                return;

            case 3: // 头像已更新，刷新一下
                activity.refreshAvatarViews();
                return;

            case 7:
                ToastUtil.show(activity, "设置头像成功", Toast.LENGTH_SHORT);
                // Uses the static MainActivity.instance, so that activity must already exist when
                // message 7 arrives.
                MainActivity.instance.hideAvatarTip();
                return;

            case 8:
                ToastUtil.show(activity, "设置头像失败", Toast.LENGTH_SHORT);
                // Codes 8, 6 and 4 only show a toast and leave the loading dialog as it is.
                break;
            case 6:
                ToastUtil.show(activity, "部分相片上传失败，请重试", Toast.LENGTH_SHORT);
                break;
            case 4:
                ToastUtil.show(activity, "获取相册失败,请返回重试", Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }
}
