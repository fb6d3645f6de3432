/*
 * Dialog whose content view, size, outside-touch cancelling and optional theme are collected by a
 * Builder and applied when the dialog is created. The Builder's view method inflates a layout. Its
 * other setters then look up children of that layout by id and change them at once, so view must
 * be called before any of them. build picks the themed constructor when a style was given.
 * onCreate sets the content view and centres the window with the stored width and height.
 */
package com.ixtavel.eduol.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavel.eduol.util.DensityUtil;

public class CustomPromptsDalog extends Dialog {

    private Context context;
    private boolean cancelTouchout;
    private View view;
    private int resStyle;
    private int height, width;

    /**
     * resStyle is not copied; the theme goes straight to the Dialog constructor instead.
     */
    private CustomPromptsDalog(Builder builder) {
        super(builder.context);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        view = builder.view;
    }

    private CustomPromptsDalog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        view = builder.view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(view);
        setCanceledOnTouchOutside(cancelTouchout);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width and height are 0 unless a size setter was called on the Builder.
        lp.height = height;
        lp.width = width;
        win.setAttributes(lp);

    }

    public static final class Builder {
        private Context context;
        private boolean cancelTouchout;
        private View view;
        /**
         * -1 means no style was chosen, and build then uses the constructor without a theme.
         */
        private int resStyle = -1;
        private int height, width;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int resView) {
            // Inflated without a parent, so the root's own layout attributes are not turned into
            // layout params. Until this runs, view is null and every child setter below throws.
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        public Builder heightpx(int val) {
            height = val;
            return this;
        }

        public Builder widthpx(int val) {
            width = val;
            return this;
        }

        public Builder heightdp(int val) {
            // Converted from dp to pixels by DensityUtil before it is stored; the width variant
            // below works the same way.
            height = DensityUtil.dip2px(val);
            return this;
        }

        public Builder widthdp(int val) {
            width = DensityUtil.dip2px(val);
            return this;
        }

        /**
         * The argument is stored as given, with no resource lookup, so it acts as a pixel size
         * just like heightpx; widthDimenRes does the same.
         */
        public Builder heightDimenRes(int dimenRes) {
            height = dimenRes;
            return this;
        }

        public Builder widthDimenRes(int dimenRes) {
            width = dimenRes;
            return this;
        }

        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        public Builder setTextViewText(int viewRes, String text) {
            ((TextView) view.findViewById(viewRes)).setText(text);
            return this;
        }

        public Builder setTextViewTextColor(int viewRes, int color) {
            ((TextView) view.findViewById(viewRes)).setTextColor(color);
            return this;
        }

        public Builder setTextViewTextSize(int viewRes, float size) {
            ((TextView) view.findViewById(viewRes)).setTextSize(size);
            return this;
        }

        public Builder setPading(int viewRes, int left, int top, int right, int bottom) {
            view.findViewById(viewRes).setPadding(left, top, right, bottom);
            return this;
        }

        public Builder setTotalPic(int viewRes, Drawable drawable) {
            ((ImageView) view.findViewById(viewRes)).setImageDrawable(drawable);
            return this;
        }

        public Builder setMarginBottom(int viewRes, int left, int top, int right, int bottom) {
            // Works on the layout params of the view found by viewRes inside the inflated layout.
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.findViewById(viewRes).getLayoutParams();
            marginLayoutParams.setMargins(left, top, right, bottom);

            return this;
        }

        public Builder setVisibility(int viewRes, int visibleType) {
            view.findViewById(viewRes).setVisibility(visibleType);
            return this;
        }

        public Builder setBackground(int viewRes, Drawable drawable) {
            view.findViewById(viewRes).setBackground(drawable);
            return this;
        }

        public CustomPromptsDalog build() {
            // For example, calling style(someTheme) before build makes the dialog use that theme;
            // without style, the default dialog theme applies.
            if (resStyle != -1) {
                return new CustomPromptsDalog(this, resStyle);
            } else {
                return new CustomPromptsDalog(this);
            }

        }
    }

}
