package com.quavidex.baselibrary.utils;

import android.content.res.Resources;

/**
 * Converts density-independent pixels with the display's density.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
