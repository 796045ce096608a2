package app.core.common.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Puts an icon into an image view in one colour.
 */
public final class IconTinter {

    private IconTinter() {
    }

    /**
     * With mutate set, the icon is tinted on its own copy, so other views showing the same
     * drawable keep their colour.
     */
    public static void applyIcon(ImageView imageView, int iconRes, int color, boolean mutate) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(imageView.getContext(), iconRes);
        if (drawable == null) {
            return;
        }
        if (mutate) {
            drawable = drawable.mutate();
        }
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        imageView.setImageDrawable(drawable);
    }
}
