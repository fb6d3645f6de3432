package com.ixtavel.eduol.util.rictextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box whose label is question HTML: the answer options of a question page. It works as
 * XRichText does: text(html) shows the option with its &lt;img&gt; images in place, in order;
 * for each image the CheckCallback's onFix gets an ImageHolder and may choose its Style; a tapped
 * image calls onImageClick, a tapped link onLinkClick. Checking works as in any check box.
 */
public class CheckXRichText extends CheckBox implements RichTextRender.Images {

    public interface CheckCallback extends Callback {
    }

    private CheckCallback callback;
    private RichTextRender render;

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
