/*
 * Closes the owning HSVActivity whenever the attached view is clicked, whichever view that is.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final HSVActivity activity;

    CloseClickListener(HSVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
