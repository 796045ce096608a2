package lib.mobile.core.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/** View helpers of the shared mobile module. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Sets the drawable as the view's background, tinted with the colour. */
    public static void setTintedBackground(View view, int drawableRes, int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableRes);
        if (drawable == null) {
            view.setBackgroundResource(0);
            return;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(view.getContext(), colorRes));
        view.setBackground(wrapped);
    }
}
