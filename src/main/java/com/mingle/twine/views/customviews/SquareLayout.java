/*
 * A RelativeLayout whose height follows its measured width through the ratio fields; with the
 * default 1:1 it is square.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    int widthRatio = 1;
    int heightRatio = 1;

    public SquareLayout(final Context context) {
        super(context);
    }

    public SquareLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int originalWidth = getMeasuredWidth();
        // Children are measured by super with the incoming height spec; only this view's own
        // height is replaced, e.g. a width of 480 at 1:1 gives a height of 480.
        setMeasuredDimension(originalWidth, (originalWidth * heightRatio / widthRatio));


    }
}
