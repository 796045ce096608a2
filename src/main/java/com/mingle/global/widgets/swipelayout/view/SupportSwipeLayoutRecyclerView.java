package com.mingle.global.widgets.swipelayout.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The list whose rows can be swiped open; the layouts bind it as a RecyclerView. */
public class SupportSwipeLayoutRecyclerView extends RecyclerView {
    public SupportSwipeLayoutRecyclerView(Context context) {
        super(context);
    }

    public SupportSwipeLayoutRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
