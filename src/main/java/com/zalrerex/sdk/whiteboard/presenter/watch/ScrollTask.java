/*
 * Runnable that WatchPresenter posts to scroll the board view later on its thread; x is truncated
 * to an int.
 */
package com.zalrerex.sdk.whiteboard.presenter.watch;

final class ScrollTask implements Runnable {
    private WatchPresenter presenter;
    private float x;
    private int y;

    ScrollTask(WatchPresenter presenter, float x, int y) {
        this.presenter = presenter;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        presenter.boardView.scrollTo((int) x, y);
    }
}
