/*
 * Hands screen width and dp-to-pixel conversion to DisplayUtils, so callers in this package use
 * this static facade instead of DisplayUtils itself.
 */
package lib.common.ui.display;

import android.content.Context;

import com.mingle.twine.utils.DisplayUtils;

/** Screen measures. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    /** Density-independent pixels in pixels. */
    public static int toPixels(Context context, int dp) {
        return DisplayUtils.dpToPx(context, dp);
    }
}
