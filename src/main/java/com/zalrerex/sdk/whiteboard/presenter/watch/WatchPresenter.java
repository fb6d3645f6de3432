/*
 * Lays out and fills one page of a watched board: a background image or colour plus two fabric
 * views, one for strokes and one for image shapes. loadPage picks the page, cancels any pending
 * image request, and then either loads the image asynchronously through ImageLoader and
 * ImageLoadCallback or paints the colour at once. Both paths call updateLayout and then replay the
 * shapes kept per page in PageDataStore. While loading is set, or in read-only mode, incoming
 * elements are stored in the data store. They are drawn directly only when they belong to the
 * current page and no load is running.
 */
package com.zalrerex.sdk.whiteboard.presenter.watch;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.zalrerex.sdk.whiteboard.config.BoardConfig;
import com.zalrerex.sdk.whiteboard.store.PageDataStore;
import com.zalrerex.sdk.whiteboard.view.BoardView;
import com.zalrerex.sdk.whiteboard.view.FabricView;
import com.zalrerex.sdk.whiteboard.shape.BaseShape;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WatchPresenter {
    int contentWidth;
    int contentHeight;
    private float scale = 1;
    int savedX = 0;
    int savedY = 0;
    int maxWidth = 0;
    int maxHeight = 0;
    boolean fixedWidth = false;
    BoardView boardView;
    ImageView imageView;
    PageDataStore dataStore;
    private FabricView fabricView;
    private FabricView imageFabricView;
    private float scrollOffset = 0;
    private int currentPage = -1;
    /**
     * Shared with ImageLoadCallback: true from the start of an image request until its success or
     * failure.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    boolean readOnly = false;
    Drawable placeholder = null;
    /**
     * The pending Glide target, kept so loadPage can clear it before starting another request.
     */
    Target imageTarget = null;
    private boolean hasScrollOffset = false;

    public WatchPresenter(boolean readOnly, BoardView boardView) {
        this.boardView = boardView;
        this.imageView = boardView.getImageView();
        this.fabricView = boardView.getDrawFabricView();
        this.imageFabricView = boardView.getImageFabricView();
        this.readOnly = readOnly;
        this.dataStore = new PageDataStore();
    }

    public void scheduleLayout() {
        boardView.postDelayed(new PageLayoutTask(this), 100);
    }

    public void setScrollPosition(float offsetX, float offsetY) {
        scrollOffset = offsetY;
        // The offset is in page units and multiplied by the current scale to get pixels; an offset
        // of 100 at scale 1.5 gives 150.
        final int scrollY = (int) (offsetY * scale);
        if (boardView.getScaleY() == scrollY) {
            return;
        }

        // Posted, so the scroll runs on the view's thread after the current message.
        boardView.post(new ScrollTask(this, offsetX, scrollY));
    }

    public void onPageChanged(int page) {
        if (dataStore != null) {
            dataStore.clearType(page);
        }
        // Only the visible page, and only when no load is in progress, has its stroke canvas
        // cleared.
        if (currentPage == page && !loading.get()) {
            fabricView.clearCanvas();
        }
    }

    public void updateLayout(int width, int height) {
        // A zero size returns before scale is changed, so the previous scale and view sizes stay
        // in effect.
        if (width == 0 || height == 0) {
            return;
        }

        FrameLayout.LayoutParams ip = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        ip.gravity = Gravity.CENTER;

        FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) fabricView.getLayoutParams();
        fp.gravity = Gravity.CENTER;

        float scaledWidth = contentWidth;
        float scaledHeight = contentHeight;
        hasScrollOffset = false;

        // A fixed-width page fills the content width, anchored at the top, with scale measured
        // against an 800-unit page; a contentWidth of 1200 gives scale 1.5 and keeps contentHeight
        // as the height.
        if (fixedWidth) { // current page not image, fit to the content width
            scale = scaledWidth / 800.0F;
            // reset anchor
            ip.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            fp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (width >= height) {
            if (contentWidth < maxWidth) {
                scaledWidth = scaledWidth / width * height;
                scaledHeight = scaledWidth;

                // Example: image 1600x900, content 800x450, max 1600x1000 gives a box of 450,
                // scaleX 2, and 2 * 450 = 900 is within 1000, so the size is 1600x900 and scale is
                // 1600 / 1600 = 1.
                final float scaleX = (float) maxWidth / contentWidth;
                if (scaleX * scaledWidth > maxHeight) {
                    float scaleY = maxHeight / scaledWidth;
                    scaledHeight = contentHeight * scaleY;
                    scaledWidth = contentWidth * scaleY;
                } else {
                    scaledWidth = maxWidth;
                    scaledHeight = contentHeight * scaleX;
                }
            }

            // scale maps image pixels to view pixels; when contentWidth is at least maxWidth the
            // box stays at the content size, so contentWidth 1000 and an image width of 2000 give
            // 0.5.
            scale = scaledWidth / width;

            // Only this branch scrolls the fabric views by a stored offset instead of scrolling
            // the board.
            if (scrollOffset != 0) {
                hasScrollOffset = true;
            }
        } else {
            // Portrait image: the width is contentWidth less 2.5% of maxWidth and the height
            // follows the image ratio; contentWidth 1000, maxWidth 1000 and an image of 600x900
            // give width 975, scale 1.625 and height 1462.5, which rounds to 1463.
            scaledWidth = contentWidth - (maxWidth * 0.025f);
            scale = scaledWidth / width;
            scaledHeight = scale * height;
            // reset anchor
            ip.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            fp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }

        // Both views get the same rounded size and gravity, so the image and the stroke layer
        // overlap exactly.
        final int finalWidth = Math.round(scaledWidth);
        final int finalHeight = Math.round(scaledHeight);
        ip.width = finalWidth;
        ip.height = finalHeight;
        imageView.setLayoutParams(ip);

        fp.width = finalWidth;
        fp.height = finalHeight;
        fabricView.setLayoutParams(fp);

        // Both fabric views share one scale, so stored shape coordinates map onto the image in the
        // same way.
        fabricView.setScaleRatio(scale);
        imageFabricView.setScaleRatio(scale);

        // With an offset, the fabric views scroll by the scaled offset and the board is reset to
        // 0; otherwise any fabric scroll is undone and the stored offset goes through
        // setScrollPosition to scroll the board instead.
        if (hasScrollOffset) {
            fabricView.setScrollY((int) (scrollOffset * scale));
            imageFabricView.setScrollY((int) (scrollOffset * scale));
            boardView.setScrollY(0);
        } else {
            if (fabricView.getScrollY() != 0) {
                fabricView.setScrollY(0);
            }

            if (imageFabricView.getScrollY() != 0) {
                imageFabricView.setScrollY(0);
            }

            setScrollPosition(0, scrollOffset);
        }
    }

    public void addElement(int page, BaseShape element) {
        // When read-only or loading, the element is stored in the page's secondary list, so the
        // next replay includes it.
        if (dataStore != null && (readOnly || loading.get())) {
            dataStore.updateSecondaryDrawable(page, element);
        }

        // 获取并校验页码
        if (currentPage == page && !loading.get()) {
            // Drawn at once only for the shown page with no load pending; during a load the stored
            // copy is replayed by ImageLoadCallback.
            imageFabricView.updateDrawable(element);
        }
    }

    public void loadPage(final Context context, final int pageIndex, final String pageUrl, final int bgColor, final float offsetY, final BoardView.LoadCallback callback) {
        if (context == null || imageView == null) {
            if (callback != null) {
                callback.failure(pageUrl, "context is null");
            }

            return;
        }

        // True when the page changes or the board is writable; reloading the same page in
        // read-only mode keeps what is drawn.
        final boolean reloadBoard = currentPage != pageIndex || !readOnly;
        currentPage = pageIndex;
        scrollOffset = offsetY;

        // Clearing the old request keeps a late result from landing on the new page; the alive
        // check guards Glide.with, which rejects a destroyed activity.
        if (imageTarget != null) {
            if (imageTarget != null && ImageLoader.isContextAlive(context)) {
                Glide.with(context).clear(imageTarget);
            }

            imageTarget = null;
        }

        if (!readOnly) {
            dataStore.clearType(pageIndex);
        }

        // pages above 10000 load no background image
        fixedWidth = currentPage > 10000;
        if (!TextUtils.isEmpty(pageUrl) && !fixedWidth) {
            //锁定操作权限
            loading.set(true);
            ImageLoader.loadImage(context, pageUrl, BoardConfig.urlList, new ImageLoadCallback(this, reloadBoard, pageIndex, callback));
            //当前页码有图片资源
        } else {    // 当前页码无图片资源
            loading.set(false);
            // Without an image, the max size is saved as the image size and the content size is
            // passed to updateLayout; unlike the image path, the stored lists are handed on even
            // when empty.
            savedY = maxHeight;
            savedX = maxWidth;
            imageView.setImageDrawable(new ColorDrawable(bgColor));
            updateLayout(contentWidth, contentHeight);
            if (reloadBoard) {
                clearFabricViews();
            }
            if (dataStore != null) {
                setFabricData(dataStore.getPrimaryList(pageIndex));
                setImageFabricData(dataStore.getSecondaryList(pageIndex));
            }

            // This path reports success synchronously, while the image path reports later from
            // ImageLoadCallback.
            if (callback != null) {
                callback.success();
            }
        }
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public void setFabricData(CopyOnWriteArrayList<BaseShape> data) {
        fabricView.setFabricViewData(data);
    }

    public void clearFabricViews() {
        imageFabricView.clearCanvas();
        fabricView.clearCanvas();
    }

    public void removeElement(int page, BaseShape element) {
        // Mirrors addElement, but uses the primary list and the stroke view.
        if (dataStore != null && (readOnly || loading.get())) {
            dataStore.updatePrimaryDrawable(page, element);
        }

        if (currentPage == page && !loading.get()) {
            fabricView.updateDrawable(element);
        }
    }

    public void setImageFabricData(CopyOnWriteArrayList<BaseShape> data) {
        imageFabricView.setFabricViewData(data);
    }

    /**
     * Returns false when there is no data store.
     */
    public boolean hasPageData(int page) {
        if (dataStore != null) {
            return dataStore.hasDrawables(page);
        }

        return false;
    }

    public void reset() {
        if (dataStore != null) {
            dataStore.clearAll();
        }
        clearFabricViews();
    }

    /**
     * Unlike reset, the saved size is also zeroed; the image params are changed in place without
     * setLayoutParams, so they apply at the next layout pass.
     */
    public void release() {
        imageTarget = null;
        clearFabricViews();
        dataStore.reset();
        savedY = 0;
        savedX = 0;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // -1 is MATCH_PARENT.
        lp.width = -1;
        lp.height = -1;
    }
}
