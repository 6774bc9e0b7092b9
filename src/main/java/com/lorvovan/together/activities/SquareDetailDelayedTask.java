/*
 * Posted with a one-second delay after comments load; it scrolls the detail screen to its comment
 * list.
 */
package com.lorvovan.together.activities;

/**
 * 延时滚动到评论
 */
final class SquareDetailDelayedTask implements Runnable {

    SquareDetailDelayedTask(SquareDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.activity.scrollToComments();
    }

    final SquareDetailHandler handler;
}
