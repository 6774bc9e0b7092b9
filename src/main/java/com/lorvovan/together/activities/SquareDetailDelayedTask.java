package com.lorvovan.together.activities;

/**
 * 延时滚动到评论
 */
final class SquareDetailDelayedTask implements Runnable {

    SquareDetailDelayedTask(SquareDetailHandler activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.activity.scrollToComments();
    }

    final SquareDetailHandler activity;
}
