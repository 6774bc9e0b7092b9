/*
 * Opens HSVActivity for one tapped avatar image, passing its index, the fragment's avatar count
 * and the path array that AvatarHandler built.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.HSVActivity;
import com.lorvovan.together.model.Avatar;

final class AvatarClickListener implements View.OnClickListener {
    private final Avatar avatar;
    private final int index;
    private final String[] imagePaths;
    final AvatarHandler handler;

    AvatarClickListener(final AvatarHandler handler, Avatar avatar, int index, String[] imagePaths) {
        this.handler = handler;
        this.avatar = avatar;
        this.index = index;
        this.imagePaths = imagePaths;
    }

    @Override
    public final void onClick(final View v) {
        // An avatar with a null or empty path does nothing when tapped.
        if (avatar.getAvatar() == null || "".equals(avatar.getAvatar())) {
            return;
        }
        Intent in = new Intent();
        in.putExtra("index", index);
        // length is avatars.size(), which matched imagePaths.length when AvatarHandler created the
        // array.
        in.putExtra("length", handler.fragment.avatars.size());
        in.putExtra("imagePaths", imagePaths);
        in.setClass(handler.fragment.getActivity(), HSVActivity.class);
        handler.fragment.startActivity(in);
    }
}
