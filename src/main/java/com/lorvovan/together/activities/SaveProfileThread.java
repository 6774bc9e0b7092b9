/*
 * Saves the profile edited on UpdateInfoActivity on a background thread, choosing its steps from
 * two flags: whether the avatars changed and whether the save is local-only. Profile fields go to
 * updateUserInfo and avatars go to saveAvatars. cacheUserInfo runs only after every call a case
 * needs has succeeded. Any failed call sends message 2 to the page's handler; with nothing changed
 * and localOnly set, the page just finishes.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.UserService;

/**
 * thread for saving the user info data
 */
final class SaveProfileThread extends Thread {
    final UpdateInfoActivity activity;
    /**
     * When true, profile fields are not sent to updateUserInfo. Only the avatars are saved, or the
     * page finishes if they did not change.
     */
    private final boolean localOnly;

    SaveProfileThread(UpdateInfoActivity updateInfoActivity, boolean localOnly) {
        activity = updateInfoActivity;
        this.localOnly = localOnly;
    }
    /**
     * Handle the user info saving from the update page.
     */
    public void run() {
        // Avatars unchanged and not local-only, so a single server call is enough.
        if (!activity.avatarChanged && !localOnly) {// 头像未修改，只更新个人资料
            if (UserService.getInstance()
                    .updateUserInfo(
                            activity.user.getId(),
                            activity.birthday,
                            activity.user.getSex(),
                            activity.name,
                            activity.description)) {
                // The session user is changed only after the server accepts the update, so a
                // failure leaves the in-memory profile as it was. Sex is sent from the stored user
                // and is never edited here.
                ContextUtil.currentUser.setName(activity.name);
                ContextUtil.currentUser.setBirthday(activity.birthday);
                ContextUtil.currentUser.setDescription(activity.description);
                activity.cacheUserInfo();
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } else if (activity.avatarChanged && !localOnly) {// 头像已修改，更新个人资料并上传头像
            // Avatars are uploaded only after the profile update succeeds. For example, if the
            // profile call succeeds but the upload fails, message 2 is sent and currentUser stays
            // unchanged, though the server already holds the new profile fields.
            if (UserService.getInstance()
                    .updateUserInfo(
                            activity.user.getId(),
                            activity.birthday,
                            activity.user.getSex(),
                            activity.name,
                            activity.description)) {
                // 更新个人资料成功，则上传头像
                if (UpdateInfoActivity.saveAvatars(activity)) {
                    // 上传头像成功，则更新本地用户信息缓存
                    ContextUtil.currentUser.setName(activity.name);
                    ContextUtil.currentUser.setBirthday(activity.birthday);
                    ContextUtil.currentUser.setDescription(activity.description);
                    activity.cacheUserInfo();
                } else {
                    activity.handler.sendEmptyMessage(2);
                }
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } else if (activity.avatarChanged && !localOnly) {
            if (UserService.getInstance()
                    .updateUserInfo(
                            activity.user.getId(),
                            activity.birthday,
                            activity.user.getSex(),
                            activity.name,
                            activity.description)) {
                if (UpdateInfoActivity.saveAvatars(activity)) {
                    ContextUtil.currentUser.setName(activity.name);
                    ContextUtil.currentUser.setBirthday(activity.birthday);
                    ContextUtil.currentUser.setDescription(activity.description);
                    activity.cacheUserInfo();
                } else {
                    activity.handler.sendEmptyMessage(2);
                }
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } else if (!activity.avatarChanged && !localOnly) {
            if (UserService.getInstance()
                    .updateUserInfo(
                            activity.user.getId(),
                            activity.birthday,
                            activity.user.getSex(),
                            activity.name,
                            activity.description)) {
                ContextUtil.currentUser.setName(activity.name);
                ContextUtil.currentUser.setBirthday(activity.birthday);
                ContextUtil.currentUser.setDescription(activity.description);
                activity.cacheUserInfo();
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } else if (activity.avatarChanged && localOnly) {// 头像已修改，只上传头像
            // Local-only with changed avatars skips updateUserInfo and leaves the name, birthday
            // and description on currentUser untouched.
            if (UpdateInfoActivity.saveAvatars(activity)) {// 直接上传头像
                activity.cacheUserInfo();// 上传头像成功，则更新本地用户信息缓存
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } else if (activity.avatarChanged && localOnly) {
            if (UpdateInfoActivity.saveAvatars(activity)) {// 上传修改后的头像
                activity.cacheUserInfo();// 上传头像成功，则更新本地用户信息缓存
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } else if (!activity.avatarChanged && localOnly) {// 头像没有更改，直接结束当前页面
            // There is nothing to save, so the page is closed without any message to the handler.
            activity.finish();
        }
    }
}
