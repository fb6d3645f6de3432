package com.ixtavel.eduol.util.rictextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for question HTML (stem, analysis, reference answer): text(html) shows the
 * formatted text with its &lt;img&gt; images in place, in order. For each image the callback's
 * onFix gets an ImageHolder and may choose its Style; a tapped image calls
 * onImageClick with all image URLs of the text and the tapped one's index; a tapped link calls
 * onLinkClick and is opened when that returns false.
 */
public class XRichText extends TextView implements RichTextRender.Images {

    private Callback callback;
    private RichTextRender render;

    public XRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRichText callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Shows html (a question text, which may hold &lt;img&gt; tags).
     */
    public void text(String html) {
        // Released first so images of the old text still loading do not set the view's text over
        // the new one.
        if (render != null) {
            render.release();
        }
        // The callback is read now, so callback() must be called before text() for it to apply.
        render = RichTextRender.render(this, html, callback);
        setText(render.getText());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (render != null && w != oldw) {
            // Images loaded before the view had its width are fitted to it now.
            render.refitLater();
        }
    }
}
