/*
 * FrameLayout that always measures as a square whose edge follows the width it is offered,
 * whatever height the parent requests.
 */
package com.mingle.twine.gallery.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width spec for both dimensions keeps the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
