/*
 * Loads the topic list on a background thread and reports to the fragment's handler: 107 when
 * there are no topics and 102 when there are. A non-empty list is also cached under "Theme".
 */
package com.lorvovan.together.fragment;

import com.lorvovan.together.manager.TopicRequest;
import com.lorvovan.together.utils.android.CommentCache;

final class ThemeLoadThread extends Thread {

   final ThemeFragment themeFragment;

   ThemeLoadThread(ThemeFragment themeFragment) {
      this.themeFragment = themeFragment;
   }

   public void run() {
      try {
         // A 500 ms delay comes before the request. An interrupt only cuts the wait short, and
         // loading still goes on.
         Thread.sleep(500);
      } catch (final InterruptedException e) {
         e.printStackTrace();
      }
      // topics is set before the message is sent, so the handler finds the new list when it
      // handles 102.
      themeFragment.topics = TopicRequest.getInstance().getTopics();
      if (themeFragment.topics == null || themeFragment.topics.size() == 0) {
         themeFragment.handler.sendEmptyMessage(107);
      } else {
         themeFragment.handler.sendEmptyMessage(102);
         CommentCache.save("Theme", themeFragment.topics);
      }
   }
}
