package com.ixtavel.eduol.util.img;

import android.content.Context;
import android.widget.ImageView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.common.image.ImageOptions;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Binds images to ImageViews: drawable resources, and server images through Universal Image
 * Loader. A server path without a scheme is taken relative to its image host.
 */
public class StaticUtils {

    private StaticUtils() {
    }

    /**
     * Same as setImageDrawablone. Both record the resource for setImageDrawabltwo.
     */
    public static void setImageDrawabl(ImageView imageView, int resId) {
        setImage(imageView, resId);
    }

    public static void setImageDrawablone(ImageView imageView, int resId) {
        setImage(imageView, resId);
    }

    /**
     * Switches between two images: shows first unless first is the one shown, then second. For a
     * drop-down arrow, first is the open arrow and second the closed one.
     */
    public static void setImageDrawabltwo(ImageView imageView, int first, int second) {
        // Only images set through setImage are recorded here. A view set any other way has no tag,
        // so first is shown.
        Object shown = imageView.getTag(R.id.static_utils_image_res);
        // The boxed tag is compared by value, not by identity.
        setImage(imageView, Integer.valueOf(first).equals(shown) ? second : first);
    }

    public static void setImageBackground(ImageView imageView, int resId) {
        imageView.setBackgroundResource(resId);
    }

    /**
     * A user or teacher photo; a bare path is on the main server (BcdStatic.URL_PAth).
     */
    public static void setImageViewimgForAvatar(ImageView imageView, String url) {
        // Avatars and course pictures use different display options from ImageOptions.
        ImageLoader.getInstance().displayImage(fullUrl(BcdStatic.URL_PAth, url), imageView,
                ImageOptions.getDisplayOptions());
    }

    /**
     * A course or item picture; a bare path is on the image host (BcdStatic.URL_UrlitemImgs).
     */
    public static void setImageViewimgForUrlImgs(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(fullUrl(BcdStatic.URL_UrlitemImgs, url), imageView,
                ImageOptions.getCourseOptions());
    }

    /**
     * Whether WeChat is installed.
     */
    public static boolean isWeixinAvilible() {
        // With no application context yet, this reads as not installed.
        Context context = com.ncca.common.BaseApplication.getContext();
        return context != null && EduolGetUtil.isWeixinAvilible(context);
    }

    private static void setImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
        // A keyed tag leaves the view's plain tag free for other code.
        imageView.setTag(R.id.static_utils_image_res, resId);
    }

    /**
     * An empty path stays empty, so the loader shows its empty-address image.
     */
    private static String fullUrl(String host, String url) {
        // Null and absolute http/https addresses pass through unchanged.
        if (url == null || url.length() == 0 || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // One slash is dropped when both sides have one, e.g. "host/" + "/img/a.png" gives
        // "host/img/a.png". When neither side has a slash, none is added.
        if (host.endsWith("/") && url.startsWith("/")) {
            return host + url.substring(1);
        }
        return host + url;
    }
}
