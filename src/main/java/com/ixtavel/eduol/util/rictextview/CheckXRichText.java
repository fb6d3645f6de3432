package com.ixtavel.eduol.util.rictextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import java.util.List;

/**
 * A check box whose label is question HTML: the answer options of a question page. It works as
 * XRichText does: text(html) shows the option with its &lt;img&gt; images in place, in order;
 * for each image the CheckCallback's onFix gets an ImageHolder and may choose its Style; a tapped
 * image calls onImageClick, a tapped link onLinkClick. Checking works as in any check box.
 */
public class CheckXRichText extends CheckBox {

    public interface CheckCallback {
        void onImageClick(List<String> urlList, int position);

        boolean onLinkClick(String url);

        void onFix(ImageHolder holder);
    }

    /** How an image sits in the text. */
    public enum Style {
        /** In the line, like a character (the default). */
        LEFT,
        /** On a line of its own, centred. */
        CENTER
    }

    /** One image of the text, as the callback's onFix sees it. */
    public static class ImageHolder {
        private final String src;
        private final int position;
        private Style style = Style.LEFT;

        ImageHolder(String src, int position) {
            this.src = src;
            this.position = position;
        }

        /** The image URL (the src of its tag). */
        public String getSrc() {
            return src;
        }

        /** The image's index among the images of the text. */
        public int getPosition() {
            return position;
        }

        public Style getStyle() {
            return style;
        }

        public void setStyle(Style style) {
            this.style = style;
        }
    }

    private CheckCallback callback;
    private RichTextRender render;

    public CheckXRichText(Context context) {
        super(context);
    }

    public CheckXRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckXRichText callback(CheckCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Shows html (an option text, which may hold &lt;img&gt; tags) as the label.
     */
    public void text(String html) {
        if (render != null) {
            render.release();
        }
        render = RichTextRender.render(this, html, new RichTextRender.Host() {
            @Override
            public boolean centerImage(String src, int position) {
                ImageHolder holder = new ImageHolder(src, position);
                if (callback != null) {
                    callback.onFix(holder);
                }
                return holder.getStyle() == Style.CENTER;
            }

            @Override
            public void onImageClick(List<String> imageUrls, int position) {
                if (callback != null) {
                    callback.onImageClick(imageUrls, position);
                }
            }

            @Override
            public boolean onLinkClick(String url) {
                return callback != null && callback.onLinkClick(url);
            }
        });
        setText(render.getText());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (render != null && w != oldw) {
            final RichTextRender current = render;
            post(new Runnable() {
                @Override
                public void run() {
                    // Images loaded before the view had its width are fitted to it now.
                    if (current == render && current.refit()) {
                        setText(getText());
                    }
                }
            });
        }
    }
}
