/*
 * Long-click listener bound to one picture position. It asks ApicActivity to confirm deleting that
 * picture and returns true, so the long press is consumed.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class PicLongClickListener implements View.OnLongClickListener {
  final ApicActivity activity;
  private final int position;

  PicLongClickListener(ApicActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override public final boolean onLongClick(View v) {
    activity.askDeletePicture(position);
    return true;
  }
}
