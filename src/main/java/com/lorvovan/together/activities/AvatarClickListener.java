/*
 * Opens HSVActivity for a tapped photo on the profile edit page. It passes the photo's index, the
 * current avatar count and the array of image paths as extras.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.model.Avatar;

/**
 * On avatar view item clicked on update page
 */
final class AvatarClickListener implements View.OnClickListener {
    final UpdateInfoActivity activity;
    private final Avatar avatar;
    private final int index;
    /**
     * Path array handed unchanged to the viewer in the imagePaths extra.
     */
    private final String[] imagePaths;

    AvatarClickListener(UpdateInfoActivity updateInfoActivity, Avatar avatar, int index, String[] imagePaths) {
        activity = updateInfoActivity;
        this.avatar = avatar;
        this.index = index;
        this.imagePaths = imagePaths;
    }

    public void onClick(View view) {
        // A tap on an avatar whose image string is null or empty starts nothing.
        if (this.avatar.getAvatar() != null && !"".equals(avatar.getAvatar())) {
            Intent i = new Intent();
            i.putExtra("index", index);
            // The count is read at click time from activity.avatars, so it reflects deletions made
            // after this listener was created.
            i.putExtra("length", activity.avatars.size());
            i.putExtra("imagePaths", imagePaths);
            i.setClass(activity, HSVActivity.class);
            activity.startActivity(i);
        }
    }
}
