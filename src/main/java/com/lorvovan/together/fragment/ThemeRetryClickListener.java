/*
 * The retry button shows the loading state and then starts a fresh topic load.
 */
package com.lorvovan.together.fragment;

import android.view.View;

final class ThemeRetryClickListener implements View.OnClickListener {

   final ThemeFragment themeFragment;

   ThemeRetryClickListener(ThemeFragment themeFragment) {
      this.themeFragment = themeFragment;
   }

   public void onClick(View v) {
      ThemeFragment.showLoading(themeFragment);
      themeFragment.loadTopics();
   }
}
