package app.core.sticker.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes in pixels.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
