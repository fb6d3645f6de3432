package com.ixtavel.eduol.util.img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading with Glide.
 */
public class GlideUtils {

    /**
     * Static methods only; not meant to be instantiated.
     */
    private GlideUtils() {
    }

    /**
     * Shows placeholder while loading and error when the load fails or url is empty.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        // The load follows the lifecycle of context, so the context passed in must still be alive.
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .into(imageView);
    }

    /**
     * Loads the image cropped to a circle.
     */
    public static void loadRoundCircleImage(Context context, String url, ImageView imageView) {
        // circleCropTransform centre-crops to a square, then cuts a circle. No placeholder or
        // error image is set here.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }
}
