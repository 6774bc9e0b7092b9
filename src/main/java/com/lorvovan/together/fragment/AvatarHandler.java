/*
 * On message 1, sent by AvatarLoadThread after a successful load, shows up to eight avatars in the
 * fragment's avatarViews. It loads each image and gives each one a click listener.
 */
package com.lorvovan.together.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.Avatar;

final class AvatarHandler extends Handler {

    final InfoAvaFragment fragment;

    AvatarHandler(InfoAvaFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // One array is shared by every listener built in the loop, so an earlier listener
                // also sees paths filled in by later iterations. With more than eight avatars, the
                // entries past index 7 stay null.
                String[] imagePaths = new String[fragment.avatars.size()];
                // The loop stops at the smaller of the avatar count and 8, so avatarViews needs at
                // least that many views.
                for (int i = 0; i < fragment.avatars.size() && i < 8; i++) {
                    ImageView image = fragment.avatarViews.get(i);
                    imagePaths[0] = fragment.avatars.get(0).getAvatar();
                    imagePaths[i] = fragment.avatars.get(i).getAvatar();
                    Avatar avatar = fragment.avatars.get(i);
                    image.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.displayAvatar(avatar.getAvatar(), image);
                    image.setOnClickListener(new AvatarClickListener(this, avatar, i, imagePaths));
                }
                break;
        }
    }
}
