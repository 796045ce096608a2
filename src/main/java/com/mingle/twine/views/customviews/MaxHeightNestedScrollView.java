/*
 * A NestedScrollView whose height is capped at maxHeight: content shorter than the cap is wrapped,
 * and taller content is cut to the cap and scrolls.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.mingle.twine.AppStyleables;
import com.mingle.twine.utils.DisplayUtils;

public class MaxHeightNestedScrollView extends NestedScrollView {


    private int maxHeight;

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.MaxHeightNestedScrollView);
            // The cap defaults to 200 dp when the attribute is absent; with no attrs at all it
            // stays 0.
            maxHeight = typedArray.getDimensionPixelSize(0, DisplayUtils.dpToPx(context, 200));
            typedArray.recycle();
        }
    }

    /**
     * The parent's height spec is replaced, not combined, so even an exact height from the parent
     * becomes an upper bound of maxHeight.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //limit height
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
