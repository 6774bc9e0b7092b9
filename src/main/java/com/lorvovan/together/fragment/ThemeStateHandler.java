/*
 * Switches ThemeFragment's views when the topic load reports: 102 shows the list and 107 shows the
 * empty layout.
 */
package com.lorvovan.together.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ThemeStateHandler extends Handler {

   final ThemeFragment themeFragment;

   ThemeStateHandler(ThemeFragment themeFragment) {
      this.themeFragment = themeFragment;
   }

   @Override
   public void handleMessage(Message msg) {
      // The progress bar is hidden for every message, including unknown codes, which change
      // nothing else.
      themeFragment.progressBar.setVisibility(View.GONE);
      switch (msg.what) {
         // 102 means topics were loaded. The empty layout is hidden before showTopics fills the
         // visible list.
         case 102:

            themeFragment.emptyLayout.setVisibility(View.GONE);
            themeFragment.listView.setVisibility(View.VISIBLE);
            /**
             * 展示列表
             */
            ThemeFragment.showTopics(themeFragment);
            break;
         // 107 means no topics: the list is hidden and the empty or retry layout is shown.
         case 107:

            themeFragment.listView.setVisibility(View.GONE);
            themeFragment.emptyLayout.setVisibility(View.VISIBLE);

            break;

         default:
            break;
      }
   }
}
