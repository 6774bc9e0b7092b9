/*
 * Opens the password recovery screen, GetPWDBackActivity, from LoginActivity on click.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;

final class ForgetPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // The extra is put as an int, so the receiver must read it with getIntExtra.
        intent.putExtra("FORGET", 1);
        intent.setClass(this.activity, GetPWDBackActivity.class);
        this.activity.startActivity(intent);
    }
}
