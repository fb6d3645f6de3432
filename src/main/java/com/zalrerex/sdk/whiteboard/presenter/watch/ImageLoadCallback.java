/*
 * Receives the outcome of one page-image load started by WatchPresenter.loadPage and applies it to
 * the presenter's package-visible state. onLoad stores the pending Glide target so a later page
 * load can cancel it. Success and failure both clear that target, unlock the loading flag and then
 * report to the optional BoardView callback. On success, the page's stored primary and secondary
 * shape lists are replayed into the two fabric views.
 */
package com.zalrerex.sdk.whiteboard.presenter.watch;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.zalrerex.sdk.whiteboard.view.BoardView;
import com.zalrerex.sdk.whiteboard.shape.BaseShape;

import java.util.concurrent.CopyOnWriteArrayList;

final class ImageLoadCallback implements ImageLoader.OnImageLoaderListener {
    private WatchPresenter presenter;
    private int pageIndex;
    private boolean reloadBoard;
    private BoardView.LoadCallback callback;

    ImageLoadCallback(WatchPresenter presenter, boolean reloadBoard, int pageIndex, BoardView.LoadCallback callback) {
        this.presenter = presenter;
        this.reloadBoard = reloadBoard;
        this.pageIndex = pageIndex;
        this.callback = callback;
    }

    @Override
    public void onLoad(Target target) {
        presenter.imageTarget = target;
    }

    @Override
    public void onLoadSuccess(Bitmap bitmap) {
        presenter.imageTarget = null;
        // The bitmap size becomes the image size for updateLayout, which returns early if either
        // side is zero.
        presenter.savedY = bitmap.getHeight();
        presenter.savedX = bitmap.getWidth();
        presenter.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        presenter.imageView.setImageBitmap(bitmap);
        presenter.updateLayout(presenter.savedX, presenter.savedY);
        // The views are cleared after the new layout but before stored shapes are replayed, so the
        // replay is not wiped.
        if (reloadBoard) {
            presenter.clearFabricViews();
        }

        //解锁操作权限
        presenter.loading.set(false);

        // Primary lists feed the drawing view and secondary lists the image view; a missing or
        // empty list is skipped.
        if (presenter.dataStore != null) {
            // 设置页面画笔数据
            CopyOnWriteArrayList<BaseShape> data = presenter.dataStore.getPrimaryList(pageIndex);
            if (data != null && !data.isEmpty()) {
                presenter.setFabricData(data);
            }

            // 设置页面图片数据
            data = presenter.dataStore.getSecondaryList(pageIndex);
            if (data != null && !data.isEmpty()) {
                presenter.setImageFabricData(data);
            }

            //清屏
            if (!presenter.readOnly) {
                // Only writable boards call clearType after replaying; in read-only mode the store
                // is left as it is.
                presenter.dataStore.clearType(pageIndex);
            }
        }
        if (callback != null) {
            callback.success();
        }
    }

    @Override
    public void onLoadFail(int errCode, String errMsg, String url, Drawable errDrawable) {
        presenter.imageTarget = null;
        //解锁操作权限
        presenter.loading.set(false);
        if (reloadBoard) {
            presenter.clearFabricViews();
        }
        // On failure the layout is not recalculated; the error drawable, or else the placeholder,
        // is shown centred and only scaled down.
        presenter.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (errDrawable != null) {
            presenter.imageView.setImageDrawable(errDrawable);
        } else if (presenter.placeholder != null) {
            presenter.imageView.setImageDrawable(presenter.placeholder);
        }
        if (callback != null) {
            callback.failure(url, errMsg);
        }
    }
}
