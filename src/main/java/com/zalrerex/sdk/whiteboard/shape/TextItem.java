/*
 * A text shape on the whiteboard that keeps a string, an unscaled position and size, and a
 * TextPaint. decode fills these from a pipe-separated record, draw paints the text line by line at
 * scaleRatio, and encode writes a record back with screen density and the command ratios applied.
 * The Context is held only weakly and only encode reads it.
 */
package com.zalrerex.sdk.whiteboard.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zalrerex.media.player.g.UrlUtils;
import com.zalrerex.sdk.whiteboard.config.BoardConfig;

import java.lang.ref.WeakReference;

public final class TextItem extends BaseShape {
    /**
     * Weak so the shape does not keep the Context alive; once it has been collected, encode writes
     * textSize without density scaling.
     */
    private WeakReference<Context> contextRef;
    private int offsetX;
    private int offsetY;
    private String text;
    /**
     * Unscaled size; draw multiplies it by scaleRatio on each frame.
     */
    private int textSize;

    public TextItem() {
        this("", 0, 0);
    }

    private TextItem(String text, int x, int y) {
        this(null, text, 0, 0, null);
    }

    public TextItem(Context context, String text, int x, int y, Paint paint) {
        this.textSize = 15;
        this.offsetX = 0;
        this.offsetY = 0;
        this.contextRef = new WeakReference(context);
        setDrawType(5);
        this.text = text;
        this.offsetY = y;
        this.offsetX = x;
        // Copied into a new TextPaint, so later changes to the caller's paint, such as the view's
        // stroke color, do not reach this shape.
        this.paint = paint == null ? new TextPaint() : new TextPaint(paint);
        this.paint.setTypeface(Typeface.create(Typeface.DEFAULT, 0));
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }

    public final void setTextSize(int size) {
        this.textSize = size;
        this.paint.setTextSize((float) size);
    }

    // Fields: id|text|color|size|show|?|matrix|flag
    @Override
    public final void decode(String str) throws IllegalArgumentException {
        String[] fields = str.split("\\|");
        if (fields == null || fields.length < 8) {
            // Too few fields; a parse error below throws NumberFormatException, which is also an
            // IllegalArgumentException.
            throw new IllegalArgumentException();
        }
        String shapeId = fields[0];
        String content = fields[1];
        int colorValue = Integer.parseInt(fields[2]);
        String sizeField = fields[3];
        int showFlag = Integer.parseInt(fields[4]);
        // Field 5 is only checked to be an integer; its value is dropped.
        Integer.parseInt(fields[5]);
        String[] matrix = fields[6].split(",");
        String decodeFlag = fields[7];
        if (Integer.parseInt(decodeFlag) == 0) {
            content = UrlUtils.urlDecode(content);
        }
        if (!TextUtils.isEmpty(content)) {
            // Turning every line break into \n lets draw split lines on \n alone.
            content = content.replace("\r\n", "\n").replace("\r", "\n");
        }
        // With fewer than six matrix entries the size stays unscaled and the offsets keep their
        // earlier values.
        int size = Integer.parseInt(sizeField);
        boolean show = false;
        // matrix holds the scale at index 0 and the translation at indexes 4 and 5
        if (matrix.length >= 6) {
            float scale = Float.parseFloat(matrix[0]);
            float translateX = Float.parseFloat(matrix[4]);
            float translateY = Float.parseFloat(matrix[5]);
            // Truncated toward zero: size 20 with scale 1.5 gives 30, and size 15 with scale 0.9
            // gives 13.
            size = (int) (((float) size) * scale);
            // All numeric parsing finishes before the first field is assigned, so a
            // NumberFormatException leaves the shape as it was.
            this.offsetY = (int) translateY;
            this.offsetX = (int) translateX;
        }
        this.text = content;
        setColor(UrlUtils.toColor(colorValue));
        // Only a show value of exactly 1 makes the shape visible.
        if (showFlag == 1) {
            show = true;
        }
        setIsShow(show);
        setId(shapeId);
        setTextSize(size);
    }

    @Override
    public final void draw(Canvas canvas) {
        Paint paint = this.paint;
        String str = this.text;
        // The scaled size is set on the paint every frame, e.g. textSize 15 at scaleRatio 2 draws
        // at 30.
        this.paint.setTextSize(((float) this.textSize) * this.scaleRatio);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        // Line spacing is the full glyph box plus the font's leading.
        float lineHeight = (fontMetrics.bottom - fontMetrics.top) + fontMetrics.leading;
        float x = ((float) this.offsetX) * this.scaleRatio;
        // fontMetrics.top is negative, so subtracting it puts the top of the first line at the
        // scaled offsetY: offsetY 10, scaleRatio 2 and top -12 give a baseline of 32.
        float baseline = (((float) this.offsetY) * this.scaleRatio) - fontMetrics.top;
        // one drawText call per line
        String[] lines = str.split("\n");
        // String.split drops trailing empty strings, so trailing blank lines draw nothing.
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], x, (((float) i) * lineHeight) + baseline, paint);
        }
    }

    @Override
    public final String encode() {
        int size;
        int color = UrlUtils.stripAlpha(this.paint.getColor());
        Context context = (Context) this.contextRef.get();
        if (context == null) {
            size = this.textSize;
        } else {
            // Converts the stored size through scaledDensity and rounds by adding 0.5 before
            // truncating: 15 at density 2 gives 30.
            size = (int) ((((float) this.textSize) * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
        }
        // Divided by both command ratios, e.g. 30 / 0.625 / 0.625 = 76.8, which Math.round writes
        // as 77.
        float scaledSize = (((float) size) / this.cmdPPTRatio) / this.cmdScaleRatio;
        // The record follows decode's layout: the matrix holds cmdPPTRatio as the scale at indexes
        // 0 and 3 and the offsets, divided by cmdScaleRatio plus the BoardConfig offsets, at 4 and
        // 5, and the final 0 flag tells decode to unescape the text.
        return "t" + this.id + "|" + escape(this.text) + "|" + color + "|" + Math.round(scaledSize) + "|" + (getIsShow() ? 1 : 0) + "|1|" + this.cmdPPTRatio + ",0,0," + this.cmdPPTRatio + "," + ((((float) this.offsetX) / this.cmdScaleRatio) + BoardConfig.offsetX) + "," + ((((float) this.offsetY) / this.cmdScaleRatio) + BoardConfig.offsetY) + "|0";
    }

    // The text is written in the escaped form that decode reads with flag 0 (UrlUtils.urlDecode):
    // every character but an ASCII letter or digit becomes %uXXXX, so "|" and "%" survive.
    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c < 128 && Character.isLetterOrDigit(c)) {
                out.append(c);
            } else {
                out.append(String.format("%%u%04x", (int) c));
            }
        }
        return out.toString();
    }
}
