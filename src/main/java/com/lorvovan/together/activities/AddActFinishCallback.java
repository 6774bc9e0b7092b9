/*
 * Action callback that closes the AddActActivity it was created with when the action fires.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.ActionCallback;

final class AddActFinishCallback implements ActionCallback {
  final AddActActivity activity;

  AddActFinishCallback(AddActActivity activity) {
    this.activity = activity;
  }

  @Override public final void onAction() {
    activity.finish();
  }
}
