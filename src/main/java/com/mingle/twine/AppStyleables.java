package com.mingle.twine;

import com.mingle.EuropianMingle.R;

/** The attribute sets the app's custom views read from their layouts. */
public final class AppStyleables {

    /** itemSpacing (0), current-page drawable (1), other-page drawable (2). */
    public static final int[] MeetCardPageIndicator = R.styleable.MeetCardPageIndicator;

    /** maxHeight (0). */
    public static final int[] MaxHeightNestedScrollView = R.styleable.MaxHeightNestedScrollView;

    private AppStyleables() {
    }
}
