/*
 * Converts dp to pixels with the context's display metrics and reads the screen size and status
 * bar height from the same resources.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Screen sizes and density conversions. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.625, 10 dp is 26.25 px and becomes 26.
        return Math.round(convertDpToPixel(context, dp));
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static float convertDpToPixel(Context context, float dp) {
        // For dp units applyDimension multiplies the value by the metrics' density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** The height of the system status bar, 0 when the system has none. */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no resource of that name exists, which makes the result 0
        // here.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
