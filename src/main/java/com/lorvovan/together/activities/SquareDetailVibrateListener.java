/*
 * Long-press shortcut that sends the current text as an anonymous comment after a 100 ms
 * vibration.
 */
package com.lorvovan.together.activities;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

// 长按振动并匿名发送
final class SquareDetailVibrateListener implements View.OnLongClickListener {

    SquareDetailVibrateListener(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Switched before sendComment, so that send goes out in anonymous mode.
        activity.switchToAnonymous();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        activity.sendComment();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    final SquareDetailActivity activity;

}
