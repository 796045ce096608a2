/* Stand-in for PlaceHolderView's swipe card stack (not served): a plain frame that shows no cards. */
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipePlaceHolderView extends FrameLayout {
    public SwipePlaceHolderView(Context context) {
        super(context);
    }

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
