/*
 * Converts dp to pixels with the system display density, rounding to nearest: 10dp at density 1.5
 * gives (int)(15.5) = 15.
 */
package com.ixtavel.eduol.util;

import android.content.res.Resources;

/**
 * dp 转 px
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
