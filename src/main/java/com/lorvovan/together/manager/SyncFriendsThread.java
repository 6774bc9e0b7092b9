/*
 * Background thread that waits two seconds and then runs UserManager.syncFriends. If the wait is
 * interrupted, the trace is printed and the sync still runs.
 */
package com.lorvovan.together.manager;

public final class SyncFriendsThread extends Thread {
  final UserManager repository;

  public SyncFriendsThread(UserManager repository) {
    this.repository = repository;
  }

  @Override public final void run() {
    try {
      Thread.sleep(2000L);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    repository.syncFriends();
  }
}
