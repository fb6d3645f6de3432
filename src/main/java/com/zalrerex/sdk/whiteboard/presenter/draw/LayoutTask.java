/*
 * Fits the board's 800 by 600 content into the measured board view and publishes the result. Size
 * and scale values are written back into the DrawPresenter's package-visible fields, offsets and
 * content size go into static BoardConfig fields, and the final width and height go into the
 * layout params of both the image view and the fabric view. It runs on the view's thread through
 * postDelayed from scheduleLayout and does nothing while the board has no size.
 */
package com.zalrerex.sdk.whiteboard.presenter.draw;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.zalrerex.sdk.whiteboard.config.BoardConfig;

final class LayoutTask implements Runnable {
    private DrawPresenter presenter;

    LayoutTask(DrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.viewWidth = presenter.boardView.getWidth();
        presenter.viewHeight = presenter.boardView.getHeight();
        if (presenter.viewWidth > 0 && presenter.viewHeight > 0) {
            presenter.canvasHeight = presenter.viewHeight;
            // previewHeight is 4/3 of the view height, the width a 4:3 page needs at full view
            // height; a height of 600 gives 800.
            presenter.previewHeight = presenter.viewHeight * 4 / 3;
            // the layout is computed with the 800 x 600 board size
            int imageWidth = 800;
            int imageHeight = 600;
            boolean landscape = presenter.landscape;
            FrameLayout.LayoutParams imgPara = (FrameLayout.LayoutParams) presenter.imageView.getLayoutParams();
            imgPara.gravity = Gravity.CENTER;
            FrameLayout.LayoutParams fvPara = (FrameLayout.LayoutParams) presenter.fabricView.getLayoutParams();
            fvPara.gravity = Gravity.CENTER;
            float scaledWidth = presenter.previewHeight;
            presenter.scaledHeight = presenter.canvasHeight;
            presenter.landscape = landscape;
            // With the constant sizes 800 and 600 this first branch is always taken; for a view
            // height of 600 it gives previewHeight 800, scale 1.0, scaledHeight 600 and
            // viewOffsetY (600 - 600) / 2 = 0.
            if (imageWidth > imageHeight || !landscape) {
                presenter.scale = scaledWidth / (float) imageWidth;
                presenter.scaledHeight = presenter.scale * (float) imageHeight;
                // With imageWidth 800 this ratio is 1.
                presenter.fabricView.setCmdPPTRatio(800.0F / (float) imageWidth);
                if (imageWidth < imageHeight) {
                    imgPara.gravity = 48;
                    fvPara.gravity = 48;
                } else {
                    BoardConfig.viewOffsetX = 0.0F;
                    BoardConfig.viewOffsetY = ((float) presenter.viewHeight - presenter.scaledHeight) / 2.0F;
                }
            } else {
                presenter.scale = (float) presenter.viewHeight / (float) imageHeight;
                scaledWidth = (float) imageWidth * presenter.scale;
                presenter.fabricView.setCmdPPTRatio(600.0F / (float) imageHeight);
                BoardConfig.viewOffsetX = ((float) presenter.viewWidth - scaledWidth) / 2.0F;
                BoardConfig.viewOffsetY = 0.0F;
            }

            // Landscape rescales to the view width and converts both view offsets to board units,
            // storing them as view and board offsets; otherwise the board offsets get the
            // converted values and the view offsets are zeroed.
            if (presenter.landscape) {
                presenter.scale = (float) presenter.viewWidth / 800.0F;
                // A viewWidth of 1600 gives scale 2, so a viewOffsetY of 100 pixels becomes 50.
                BoardConfig.viewOffsetY = BoardConfig.viewOffsetY / presenter.scale;
                BoardConfig.viewOffsetX = BoardConfig.viewOffsetX / presenter.scale;
                BoardConfig.boardOffsetY = BoardConfig.viewOffsetY;
                BoardConfig.boardOffsetX = BoardConfig.viewOffsetX;
            } else {
                BoardConfig.boardOffsetY = BoardConfig.viewOffsetY / presenter.scale;
                BoardConfig.boardOffsetX = BoardConfig.viewOffsetX / presenter.scale;
                BoardConfig.viewOffsetX = 0.0F;
                BoardConfig.viewOffsetY = 0.0F;
            }

            // Adding 0.5 before the int cast rounds these non-negative sizes to the nearest
            // integer, so 599.6 becomes 600.
            BoardConfig.contentWidth = (int) (scaledWidth + 0.5F);
            BoardConfig.contentHeight = (int) (presenter.scaledHeight + 0.5F);
            presenter.fabricView.setCmdScaleRatio(presenter.scale);
            imgPara.width = BoardConfig.contentWidth;
            imgPara.height = BoardConfig.contentHeight;
            presenter.imageView.setLayoutParams(imgPara);
            fvPara.width = BoardConfig.contentWidth;
            fvPara.height = BoardConfig.contentHeight;
            presenter.fabricView.setLayoutParams(fvPara);
            // Both children now have the same size and centre gravity, so the board is redrawn
            // with the image and the strokes aligned.
            presenter.boardView.invalidate();
        }
    }
}
