package com.ixtavel.eduol.util.rictextview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.ixtavel.eduol.common.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns question HTML into the text of XRichText and CheckXRichText: the formatted text with
 * each &lt;img&gt; in its place, in order. Each image is announced to the view (which asks its
 * callback how to align it), can be tapped (the callback gets all image URLs of the text and the
 * tapped one's index) and is loaded through the app's ImageLoader, which keeps it in its disk
 * cache; until it has loaded it takes no room. Links go to the callback first and are opened
 * only when it returns false.
 */
public final class RichTextRender {

    /**
     * The types both views name: XRichText.Callback, XRichText.ImageHolder and
     * CheckXRichText.ImageHolder are these, through the views implementing this interface.
     */
    public interface Images {

        interface Callback {
            void onImageClick(List<String> urlList, int position);

            boolean onLinkClick(String url);

            void onFix(ImageHolder holder);
        }

        /** How an image sits in the text. */
        enum Style {
            /** In the line, like a character (the default). */
            LEFT,
            /** On a line of its own, centred. */
            CENTER
        }

        /** One image of the text, as the callback's onFix sees it. */
        class ImageHolder {
            private Style style = Style.LEFT;

            public Style getStyle() {
                return style;
            }

            public void setStyle(Style style) {
                this.style = style;
            }
        }
    }

    private final TextView view;
    /**
     * The two lists run in parallel: index i of each is the same image, in the html's order.
     */
    private final List<String> imageUrls = new ArrayList<>();
    private final List<ImageDrawable> images = new ArrayList<>();
    private CharSequence text = "";
    /**
     * Cleared by release. Once false, loads and refits no longer set the view's text.
     */
    private boolean active = true;

    private RichTextRender(TextView view) {
        this.view = view;
    }

    /** The rendered text. */
    CharSequence getText() {
        return text;
    }

    /** The image URLs of the text, in order. */
    List<String> getImageUrls() {
        return Collections.unmodifiableList(imageUrls);
    }

    /**
     * Renders html for view (without setting it) and starts loading its images; each loaded
     * image sets the view's text again so the lines make room for it. The callback (may be null)
     * chooses each image's Style in onFix and hears of taps; a link it does not take is opened.
     */
    @SuppressWarnings("deprecation")
    static RichTextRender render(final TextView view, String html, final Images.Callback callback) {
        final RichTextRender render = new RichTextRender(view);
        // Null html renders as empty text. The ImageGetter is called once per img tag, in document
        // order, while parsing.
        Spanned spanned = Html.fromHtml(html == null ? "" : html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                render.imageUrls.add(source);
                Images.ImageHolder holder = new Images.ImageHolder();
                if (callback != null) {
                    callback.onFix(holder);
                }
                // Style is read right after onFix, so the callback must set it there.
                ImageDrawable image = new ImageDrawable(view, holder.getStyle() == Images.Style.CENTER);
                render.images.add(image);
                return image;
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        boolean clickable = false;
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            // The span is matched to its drawable to find the image's index. A span holding
            // another drawable gets no tap handler.
            final int position = render.images.indexOf(span.getDrawable());
            if (position < 0) {
                continue;
            }
            // The click span covers the same characters as the image.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callback != null) {
                        callback.onImageClick(render.getImageUrls(), position);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // An image is not drawn as a link.
                }
            }, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickable = true;
        }
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            // Each link is replaced by one with the same range and flags whose click asks the
            // callback first.
            text.removeSpan(span);
            text.setSpan(new URLSpan(url) {
                @Override
                public void onClick(View widget) {
                    if (callback == null || !callback.onLinkClick(url)) {
                        // URLSpan's own click opens the URL with the view's context.
                        super.onClick(widget);
                    }
                }
            }, start, end, flags);
            clickable = true;
        }
        if (clickable) {
            // Spans receive taps only through LinkMovementMethod. It is set only when there is
            // something to tap.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        render.text = text;
        // Loading starts once every index has its URL and its drawable.
        render.loadImages();
        return render;
    }

    private void loadImages() {
        ImageLoader loader = ImageLoader.getInstance();
        // Without an initialised ImageLoader, the images stay empty with zero size.
        if (!loader.isInited()) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            final ImageDrawable image = images.get(i);
            loader.loadImage(imageUrls.get(i), ImageOptions.getDefaultOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                    // A failed load leaves the image empty.
                    if (bitmap == null) {
                        return;
                    }
                    image.setImage(new BitmapDrawable(view.getResources(), bitmap));
                    if (active) {
                        // Setting the text again lays the lines out around the image's new size.
                        view.setText(view.getText());
                    }
                }
            });
        }
    }

    /**
     * Called when the view shows another text: images still loading no longer touch it.
     */
    void release() {
        active = false;
    }

    /**
     * After the view's width changed: once laid out, fits the loaded images to it again, unless
     * the view shows another text by then.
     */
    void refitLater() {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (!active) {
                    return;
                }
                boolean changed = false;
                for (ImageDrawable image : images) {
                    // Using |= fits every image even after one has reported a change.
                    changed |= image.fit();
                }
                // The text is set again only when a size changed, so an unchanged refit costs no
                // relayout.
                if (changed) {
                    view.setText(view.getText());
                }
            }
        });
    }

    /**
     * An image in the text: empty until loaded, then as wide as the picture (narrowed to the
     * view's width), or, when centred, as wide as the view with the picture in the middle.
     */
    static final class ImageDrawable extends Drawable {

        private final TextView view;
        private final boolean center;
        private Drawable image;

        ImageDrawable(TextView view, boolean center) {
            this.view = view;
            this.center = center;
            // Zero bounds: the image takes no room until it loads.
            setBounds(0, 0, 0, 0);
        }

        void setImage(Drawable image) {
            this.image = image;
            fit();
        }

        boolean fit() {
            if (image == null) {
                return false;
            }
            // Width inside the padding. It is 0 or less before layout, and then the picture keeps
            // its own size.
            int available = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
            // Intrinsic sizes are -1 for drawables without one, so they are clamped to 0.
            int width = Math.max(image.getIntrinsicWidth(), 0);
            int height = Math.max(image.getIntrinsicHeight(), 0);
            if (available > 0 && width > available) {
                // Scaled keeping the aspect ratio: 800x600 in 400 px becomes 400x300.
                height = height * available / width;
                width = available;
            }
            // A centred image takes the full line width. A 300 px picture in 400 px gets left =
            // 50.
            int boxWidth = center && available > 0 ? available : width;
            int left = (boxWidth - width) / 2;
            image.setBounds(left, 0, left + width, height);
            // Compared before setBounds so the caller learns whether the text needs a new layout.
            boolean changed = getBounds().width() != boxWidth || getBounds().height() != height;
            setBounds(0, 0, boxWidth, height);
            return changed;
        }

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (image != null) {
                image.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (image != null) {
                image.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            // Translucent, since the picture may have transparency and the space around a centred
            // picture is empty.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
