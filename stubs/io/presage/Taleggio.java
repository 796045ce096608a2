// Stand-in for the Ogury (io.presage) SDK's Taleggio (not served): an ad display's label and size.
package io.presage;

import android.graphics.Rect;
import android.view.View;

public abstract class Taleggio {
    public abstract String getLabel();

    public abstract int getContentWidth();

    public abstract int getContentHeight();

    /** The container's size in pixels, at the origin; empty without a container. */
    public static Rect boundsOf(View container) {
        return container == null ? new Rect() : new Rect(0, 0, container.getWidth(), container.getHeight());
    }
}
