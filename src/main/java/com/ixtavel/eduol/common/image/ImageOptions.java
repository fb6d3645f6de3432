package com.ixtavel.eduol.common.image;

import com.ixtavel.eduol.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader display options, cached in memory and on disk. The display options
 * (avatars and thumbnails) show a round grey placeholder while loading, for an empty address and
 * on failure; the course options a square one; the default options none.
 */
public class ImageOptions {

    /**
     * Each set is built on its first request, and that same instance is returned afterwards.
     */
    private static DisplayImageOptions defaultOptions;
    private static DisplayImageOptions displayOptions;
    private static DisplayImageOptions courseOptions;

    private ImageOptions() {
    }

    /**
     * No placeholder is set here. The only settings are memory and disk caching.
     */
    public static DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return defaultOptions;
    }

    public static DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = withPlaceholder(R.drawable.image_placeholder_avatar);
        }
        return displayOptions;
    }

    public static DisplayImageOptions getCourseOptions() {
        if (courseOptions == null) {
            courseOptions = withPlaceholder(R.drawable.image_placeholder);
        }
        return courseOptions;
    }

    /**
     * Shared by the display and course options, which differ only in the drawable passed in.
     */
    private static DisplayImageOptions withPlaceholder(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
