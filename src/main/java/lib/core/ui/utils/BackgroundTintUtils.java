/*
 * Tints a drawable resource with a colour resource and sets it as a view's background; if the
 * drawable cannot be loaded, the background is cleared.
 */
package lib.core.ui.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/** Sets a view's background to a drawable tinted with a colour, both given as resources. */
public final class BackgroundTintUtils {

    private BackgroundTintUtils() {
    }

    public static void setBackground(View view, @DrawableRes int drawableRes, @ColorRes int tintRes) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableRes);
        // A missing drawable leaves no background at all rather than keeping whatever the view
        // showed before.
        if (drawable == null) {
            view.setBackground(null);
            return;
        }
        // mutate() gives this drawable its own state, so the tint does not spread to other views
        // using the same resource. wrap lets DrawableCompat apply the tint on platform versions
        // without native drawable tinting.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(view.getContext(), tintRes));
        view.setBackground(drawable);
    }
}
