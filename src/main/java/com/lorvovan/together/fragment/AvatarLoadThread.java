/*
 * Background thread that runs InfoAvaFragment.loadAvatars. Only when that returns true does it
 * send message 1, so the handler fills the avatar views.
 */
package com.lorvovan.together.fragment;

final class AvatarLoadThread extends Thread {

    final InfoAvaFragment fragment;

    AvatarLoadThread(final InfoAvaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (InfoAvaFragment.loadAvatars(fragment))
            fragment.handler.sendEmptyMessage(1);
    }
}
