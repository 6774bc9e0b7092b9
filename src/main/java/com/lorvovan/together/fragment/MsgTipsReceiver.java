/*
 * Redraws the tips list from its adapter's current data whenever a broadcast arrives, ignoring the
 * intent's contents.
 */
package com.lorvovan.together.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MsgTipsReceiver extends BroadcastReceiver {
    final MsgTipsFragment fragment;

    MsgTipsReceiver(MsgTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.tipsAdapter.notifyDataSetChanged();
    }
}
