/*
 * Builds a centred dialog around a layout that the Builder inflates, with a chosen size, an
 * optional theme and optional outside-touch cancelling. Builder setters that find views by id work
 * on that inflated view, so setContentLayout must be called before them. create copies the width,
 * height, content view and outside-touch flag into the dialog. onCreate then applies these values
 * to the window.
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

/**
 *
 * 自定义弹窗
 *
 */

public class CustomDialog extends Dialog {

    private Context context;
    private int width;
    private int height;
    private View contentView;
    private boolean canceledOnTouchOutside;

    /**
     * This constructor runs when no theme was chosen, so the dialog uses the platform's default
     * dialog theme.
     */
    private CustomDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.height= builder.height;
        this.width = builder.width;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.contentView = builder.contentView;
    }

    private CustomDialog(Builder builder, int themeRes) {
        super(builder.context, themeRes);
        this.context = builder.context;
        this.height= builder.height;
        this.width = builder.width;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.contentView = builder.contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content and window attributes are applied here, not in the constructor, so they take
        // effect when the dialog is first created for showing.
        setContentView(contentView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        // Width and height are pixel values or layout constants such as MATCH_PARENT. Each stays 0
        // if its builder setter was never called.
        p.height = height;
        p.width = width;
        window.setAttributes(p);
    }

    public static final class Builder{
        private Context context;
        private int width;
        private int height;
        private View contentView;
        private boolean canceledOnTouchOutside;
        /**
         * -1 means no theme was chosen. create passes any other value to the themed constructor.
         */
        private int themeRes = -1;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * 点击事件监听
         * @param viewId
         * @param listener
         * @return
         */
        public Builder setItemClickListener(int viewId,View.OnClickListener listener){
            // setContentLayout must have run first, and viewId must exist in that layout;
            // otherwise findViewById gives nothing to attach to.
            contentView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        /**
         * 点击窗口外围取消
         * @param canceledOnTouchOutside
         * @return
         */
        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside){
            // This only stores the flag. onCreate applies it once the dialog is created.
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 设置高
         * @param height
         * @return
         */
        public Builder setHeightRes(int height) {
            // The value is stored as given and is treated as pixels, the same as setHeight. No
            // resource lookup takes place.
            this.height = height;
            return this;
        }

        public Builder setHeightDp(int height) {
            // The value is given in dp and converted to pixels through DensityUtil.dip2px.
            // setWidthDp works the same way.
            this.height = DensityUtil.dip2px(height);
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * 根据Id，设置View的背景Drawable
         * @param viewId
         * @param drawable
         * @return
         */
        public Builder setViewBackground(int viewId, Drawable drawable){
            contentView.findViewById(viewId).setBackground(drawable);
            return this;
        }

        /**
         * 根据Id，设置View的外边距
         * @param viewId
         * @param lift
         * @param top
         * @param right
         * @param bottom
         * @return
         */
        public Builder setViewMargins(int viewId, int lift, int top, int right, int bottom){
            // The cast fails with ClassCastException if the view's layout params are not
            // MarginLayoutParams. The margins change the existing params object and take effect
            // the next time the view is laid out.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.findViewById(viewId).getLayoutParams();
            params.setMargins(lift,top,right,bottom);
            return this;
        }

        /**
         * 根据Id，设置View的内边距
         * @param viewId
         * @param lift
         * @param top
         * @param right
         * @param bottom
         * @return
         */
        public Builder setViewPadding(int viewId, int lift, int top, int right, int bottom){
            contentView.findViewById(viewId).setPadding(lift,top, right,bottom);
            return this;
        }

        /**
         * 根据Id，设置View的文本
         * @param viewId
         * @param text
         * @return
         */
        public Builder setViewText(int viewId, String text){
            TextView tv = (TextView)contentView.findViewById(viewId);
            tv.setText(text);
            return this;
        }

        /**
         * 根据Id，设置View的Text颜色
         * @param viewId
         * @param color
         * @return
         */
        public Builder setViewTextColor(int viewId, int color){
            TextView tv = (TextView)contentView.findViewById(viewId);
            tv.setTextColor(color);
            return this;
        }

        /**
         * 根据Id，设置View的Text大小
         * @param viewId
         * @param size
         * @return
         */
        public Builder setViewTextSize(int viewId, float size){
            TextView tv = (TextView)contentView.findViewById(viewId);
            tv.setTextSize(size);
            return this;
        }

        /**
         * 根据Id，设置ImageView的图片Drawable
         * @param viewId
         * @param drawable
         * @return
         */
        public Builder setViewImage(int viewId, Drawable drawable){
            ImageView imageView = (ImageView)contentView.findViewById(viewId);
            imageView.setImageDrawable(drawable);
            return this;
        }

        /**
         * 根据Id，设置View的可视化
         * @param viewId
         * @param visibility
         * @return
         */
        public Builder setViewVisibility(int viewId, int visibility){
            contentView.findViewById(viewId).setVisibility(visibility);
            return this;
        }

        /**
         * The themed constructor is chosen only when setStyle stored a value other than -1.
         */
        public CustomDialog create(){
            if(themeRes != -1){
                return new CustomDialog(this,themeRes);
            }
            return new CustomDialog(this);
        }

        public Builder setStyle(int resStyle) {
            this.themeRes = resStyle;
            return this;
        }

        public Builder setContentLayout(int resView) {
            // Inflating with a null parent drops the root element's layout attributes. The window
            // size therefore comes only from width and height.
            contentView = LayoutInflater.from(context).inflate(resView,null);
            return this;
        }

        /**
         * Like setHeightRes, this stores a raw pixel value without looking up a resource.
         */
        public Builder setWidthRes(int width) {
            this.width = width;
            return this;
        }

        public Builder setWidthDp(int width) {
            this.width = DensityUtil.dip2px(width);
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
