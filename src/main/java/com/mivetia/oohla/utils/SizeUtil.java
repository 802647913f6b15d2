/*
 * Converts dp values to pixels using the display density.
 */
package com.mivetia.oohla.utils;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public class SizeUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 7 dp at density
        // 1.5 gives 10.5, then 11.0, so 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pixToDpiPix(Context context, int dpi) {
        // Treats its int argument as dp and returns exactly what dip2px returns.
        return dip2px(context, dpi);
    }
}
