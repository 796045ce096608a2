package app.common.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.core.common.widget.IconTinter;

/**
 * Colours from the theme, and tinted icons.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The colour the context's theme gives that attribute, or 0 when the theme has none. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    public static void setTintedIcon(ImageView imageView, int iconRes, int color, boolean mutate) {
        IconTinter.applyIcon(imageView, iconRes, color, mutate);
    }
}
