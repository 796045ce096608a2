/*
 * A rounded image view whose height follows its measured width through the ratio fields; with the
 * default 1:1 it is square.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class SquareImageView extends RoundedImageView {

    int widthRatio = 1;
    int heightRatio = 1;

    public SquareImageView(final Context context) {
        super(context);
    }

    public SquareImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int originalWidth = getMeasuredWidth();
        // Uses integer math after the normal measure and ignores the height spec; e.g. ratio
        // fields of 4 wide and 3 high with a 301 px width give 301 * 3 / 4 = 225 px.
        setMeasuredDimension(originalWidth, (originalWidth * heightRatio / widthRatio));


    }
}
