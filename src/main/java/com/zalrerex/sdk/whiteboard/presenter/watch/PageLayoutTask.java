package com.zalrerex.sdk.whiteboard.presenter.watch;

/**
 * The WatchPresenter twin of presenter.draw.LayoutTask: once the board is measured, its size becomes
 * the content and maximum size, and the current page (image or plain board) is laid out again.
 */
final class PageLayoutTask implements Runnable {
    /**
     * Reads and writes WatchPresenter's package-private fields directly, so it must stay in this
     * package.
     */
    private WatchPresenter presenter;

    PageLayoutTask(WatchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        int width = presenter.boardView.getWidth();
        int height = presenter.boardView.getHeight();
        // Before the first layout pass the board is 0 x 0; nothing is changed until both sizes are
        // known.
        if (width > 0 && height > 0) {
            presenter.contentWidth = width;
            presenter.contentHeight = height;
            presenter.maxWidth = width;
            presenter.maxHeight = height;
            // The saved size is used only when both parts are positive. With 0 x 0 saved and a
            // 1080 x 600 board, the layout gets 1080 x 600.
            if (presenter.savedX > 0 && presenter.savedY > 0) {
                presenter.updateLayout(presenter.savedX, presenter.savedY);
            } else {
                presenter.updateLayout(width, height);
            }
        }
    }
}
