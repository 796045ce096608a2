/*
 * Measures the layout as a square, using the smaller offered side, or the non-zero one when only
 * one side is zero, and measures the children inside that square.
 */
package com.mingle.twine.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import kotlin.math.max
import kotlin.math.min

open class SquareFrameLayout: FrameLayout {

    constructor(context: Context): super(context)
    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttrs: Int): super(context, attributeSet, defStyleAttrs)

    open override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // When both sizes are zero, as with unspecified specs, children are measured normally and
        // the smaller measured side becomes both dimensions.
        if (width == 0 && height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val dimension = min(measuredWidth, measuredHeight)
            setMeasuredDimension(dimension, dimension)
        } else {
            // E.g. 300 by 500 gives 300 and 0 by 400 gives 400; the side is then passed as EXACTLY
            // for both axes, so children are measured against the square.
            val dimension =
                if (width == 0 || height == 0) max(width, height) else min(width, height)
            val newMeasureSpec = MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY)
            super.onMeasure(newMeasureSpec, newMeasureSpec)
        }
    }
}
