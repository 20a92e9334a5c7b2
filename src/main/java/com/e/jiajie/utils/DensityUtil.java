package com.e.jiajie.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to px, rounded: at density 3, 40dp is 120px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }
}
