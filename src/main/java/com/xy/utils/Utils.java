/*
 * Converts dp sizes to pixels for layouts.
 */
package com.xy.utils;

import android.content.Context;

public class Utils {

    /** dp to whole pixels on this screen. */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 50 dp at density 2.75 is 137.5, which gives 138.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
