/*
 * Applies the choice from a per-photo menu on the profile edit page. Mode 1 moves the photo at the
 * stored index to the front of the avatar list, and mode 2 deletes it. Both paths mark the avatars
 * as changed and redraw the avatar views. Any other mode does nothing.
 */
package com.lorvovan.together.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvovan.together.model.Avatar;
import com.lorvovan.together.utils.android.ModeSelectListener;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * handle Listener for UpdateInfoActivity
 */
final class AvatarActionListener implements ModeSelectListener {
    final UpdateInfoActivity activity;
    /**
     * Position in activity.avatars of the photo the menu was opened for.
     */
    private final int index;

    AvatarActionListener(UpdateInfoActivity updateInfoActivity, int index) {
        activity = updateInfoActivity;
        this.index = index;
    }

    public void onModeSelected(int mode) {
        System.out.println("witch---" + mode);
        switch (mode) {
            case 1: //设置成头像，不删照片
                // Moving the entry to position 0 makes it the first avatar. For example, index 2
                // in [a,b,c] gives [c,a,b].
                Avatar target = activity.avatars.get(this.index);
                activity.avatars.remove(target);
                activity.avatars.add(0, target);
                UpdateInfoActivity.markAvatarChanged(activity);
                activity.refreshAvatarViews();
                return;
            case 2://删除照片
                // At least one photo must remain, so deleting from a one-item list only shows a
                // toast.
                if (activity.avatars.size() <= 1) {
                    ToastUtil.show(activity.getApplicationContext(), "最少保留一张相片作为头像",
                            Toast.LENGTH_SHORT);
                    return;
                }
                activity.avatars.remove(activity.avatars.get(this.index));
                UpdateInfoActivity.markAvatarChanged(activity);
                // After a deletion that leaves fewer than 7 photos, the view at size()+1 is
                // hidden. For example, 4 photos become 3 and view index 4 is hidden.
                if (activity.avatars.size() < 7) {
                    ImageView imageView = activity.avatarViews
                            .get(activity.avatars.size() + 1);
                    imageView.setVisibility(View.GONE);
                }
                activity.refreshAvatarViews();
                return;
            default:
                return;
        }
    }
}
