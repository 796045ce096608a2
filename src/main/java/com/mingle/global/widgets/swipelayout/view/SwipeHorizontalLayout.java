package com.mingle.global.widgets.swipelayout.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** The row that swipes sideways to show its end menu: the kind the inbox and hi lists use. */
public class SwipeHorizontalLayout extends SwipeLayout {

    public SwipeHorizontalLayout(Context context) {
        super(context);
    }

    public SwipeHorizontalLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
