/*
 * Long-pressing a photo on the profile edit page opens that photo's menu through showAvatarMenu,
 * using the index given at construction.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class AvatarLongClickListener implements View.OnLongClickListener {
    final UpdateInfoActivity activity;
    private final int index;

    AvatarLongClickListener(UpdateInfoActivity updateInfoActivity, int index) {
        activity = updateInfoActivity;
        this.index = index;
    }

    public boolean onLongClick(View view) {
        activity.showAvatarMenu(this.index);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
