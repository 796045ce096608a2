/*
 * An ImageView that keeps the height its parent measures and derives its width from that height
 * through a width-to-height ratio, which is 1:1 by default.
 */
package com.mingle.sticker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    /**
     * These ratio fields are package-private and have no setters here, so with the defaults the
     * view comes out square.
     */
    int widthRatio = 1, heightRatio = 1;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures first, so getMeasuredHeight reflects the layout constraints before
        // the width is replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        // Integer math: with a height of 120 and the 1:1 ratio, the width is 120. A 4:3 ratio
        // would give 160. The width the parent asked for is ignored.
        int width = height * widthRatio / heightRatio;

        setMeasuredDimension(width, height);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
