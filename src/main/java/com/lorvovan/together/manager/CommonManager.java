/*
 * Lazily created, synchronized singleton holding one ChatApi, which FeedbackThread uses to post
 * feedback.
 */
package com.lorvovan.together.manager;

import com.lorvovan.together.api.ChatApi;

public final class CommonManager {
  private static CommonManager instance;
  public ChatApi api;

  {
    api = new ChatApi();
  }

  public static synchronized CommonManager getInstance() {
    if (instance == null) {
      instance = new CommonManager();
    }

    return instance;
  }
}
