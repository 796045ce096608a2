/*
 * Draws one dot per page side by side across the width, and slides a separate child view, painted
 * with the indicator drawable, over the dot of the current page. The dots are painted in onDraw,
 * while the indicator child is rebuilt after each size change once layout is done, because its
 * width comes from the view's width and the page count. The page count must be set (through setup,
 * or setPageState followed by a size change) before the indicator can exist, and setCurrentItem
 * only moves it once it does.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mingle.twine.AppStyleables;
import com.mingle.twine.utils.AppUtils;

import shared.core.common.utils.ErrorLogger;

public class MeetCardPageIndicator extends RelativeLayout {

    /**
     * Number of dots drawn. onDraw uses the itemWidth and itemHeight computed for the last
     * indicator build.
     */
    private int pageCount;
    private int currentItem;
    private int itemWidth;
    private int itemHeight;
    private int itemSpacing;
    private View indicatorView;
    private Drawable indicatorDrawable;
    private Drawable dotDrawable;

    public MeetCardPageIndicator(Context context) {
        super(context);
    }

    public MeetCardPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public MeetCardPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            try {
                final TypedArray attrsArray = getContext().obtainStyledAttributes(attrs, AppStyleables.MeetCardPageIndicator);
                indicatorDrawable = attrsArray.getDrawable(1);
                dotDrawable = attrsArray.getDrawable(2);
                itemSpacing = attrsArray.getDimensionPixelSize(0, 0);
                attrsArray.recycle();
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
        // Turns on onDraw for this layout so the dots get painted.
        setWillNotDraw(false);
    }

    public void setPageState(int currentItem, int totalItem) {
        // Only stores the state; nothing is redrawn or rebuilt until setup or a size change.
        pageCount = totalItem;
        this.currentItem = currentItem;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = 0;
        for (int index = 0; index < pageCount; index++) {
            dotDrawable.setBounds(left, 0, left + itemWidth, itemHeight);
            dotDrawable.draw(canvas);
            left += itemWidth + itemSpacing;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old indicator leaves; setCurrentItem ignores moves until a new one is built.
        removeView(indicatorView);
        indicatorView = null;

        //init current item drawable
        AppUtils.onGlobalLayoutOnce(this, () -> {
            // With one page or none, no indicator is made, so none is shown.
            if (pageCount > 1 && w > 0) {
                // Width each page gets after the gaps; e.g. w 300, gap 10 and four pages give (300
                // - 30) / 4 = 67, so the slots start at 0, 77, 154 and 231. The remainder of the
                // division is left empty at the right.
                itemWidth = (w - ((pageCount - 1) * itemSpacing)) / pageCount;
                itemHeight = h;
                indicatorView = new View(getContext());
                indicatorView.setBackground(indicatorDrawable);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                indicatorView.setLayoutParams(layoutParams);
                addView(indicatorView);
                // Applies the stored current page now that the indicator exists.
                setCurrentItem(currentItem);
            }
        });

    }

    public void setCurrentItem(int item) {
        currentItem = item;
        // An item at or past the page count is still stored, but the indicator stays put.
        if (currentItem < pageCount && indicatorView != null) {
            // Duration 0 makes the indicator jump to its slot instead of sliding.
            indicatorView.animate().x(currentItem * (itemWidth + itemSpacing)).setDuration(0);
        }
    }

    /** The dots for the pages, the given one shown as current, at once when already laid out. */
    public void setup(int currentItem, int totalItem) {
        setPageState(currentItem, totalItem);
        // When the view already has a size, the framework will not call onSizeChanged again, so it
        // is run here by hand to rebuild the indicator for the new page count; otherwise the first
        // real size change does it.
        if (getWidth() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            requestLayout();
        }
        invalidate();
    }
}
