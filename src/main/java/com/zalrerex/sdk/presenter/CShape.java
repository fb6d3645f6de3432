/*
 * Parses a pipe-separated shape record into the common fields of a BaseShape subclass. The string
 * form splits on '|' and hands the parts to the array form, which reads visibility, id, stroke
 * width, color and alpha from fixed positions.
 */
package com.zalrerex.sdk.presenter;

import android.graphics.Paint;

import com.zalrerex.media.player.g.UrlUtils;
import com.zalrerex.sdk.whiteboard.shape.BaseShape;

public abstract class CShape extends BaseShape{

    public CShape() {
    }

    public CShape(Paint paint) {
        super(paint);
    }

    @Override
    public void decode(String str) throws IllegalArgumentException {
        // The pipe is escaped because split takes a regular expression.
        decode(str.split("\\|"));
    }

    public void decode(String[] sArray) throws IllegalArgumentException {
        // Index 8 is the last field read, so shorter arrays are rejected before any parsing.
        // Fields 2 to 5 are not read here.
        if(sArray == null || sArray.length < 9){
            throw new IllegalArgumentException();
        }

        //格式：id|1显示/0隐藏|...|线宽(第6项)|color(第7项)|透明度(第8项)
        if(sArray.length < 9){
            throw new IllegalArgumentException();
        }

        String id = sArray[0];
        // Any value other than 1, such as 0 or 2, hides the shape. Non-numeric text throws
        // NumberFormatException, which is an IllegalArgumentException.
        int isShow = Integer.parseInt(sArray[1]);
        float strokeWidth = Float.parseFloat(sArray[6]);
        int color = Integer.parseInt(sArray[7]);
        int alpha = convertAlpha(sArray[8]);

        setIsShow(isShow == 1);//1为显示,0为隐藏
        setId(id);
        setStrokeWidth(strokeWidth);
        setColor(UrlUtils.toColor(color));
        setAlpha(alpha);
    }
}
