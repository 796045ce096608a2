/*
 * A text span that swaps the paint's typeface for the one it was given.
 */
package com.mingle.twine.utils.span;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Draws the spanned text in the given (bold) typeface. */
public class BoldTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public BoldTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    /**
     * Measuring with the same typeface as drawing keeps the laid-out widths matching the glyphs
     * that are drawn.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(typeface);
    }
}
