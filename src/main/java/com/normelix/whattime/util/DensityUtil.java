/*
 * Converts dp to pixels by screen density, rounding halves away from zero: 5dp at density 1.5
 * gives 8.
 */
package com.normelix.whattime.util;

import android.content.Context;

public final class DensityUtil {

    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f * (dp >= 0 ? 1 : -1 ));
    }

}
