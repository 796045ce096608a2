package com.mingle.twine;

import com.mingle.EuropianMingle.R;

/** The attribute sets the app's custom views read from their layouts. */
public final class AppStyleables {

    /** thumb diameter (0), corner radius (1), selected thumb colour (2), track colour (3), bar thickness (4). */
    public static final int[] AgeRangeSeekBar = R.styleable.AgeRangeSeekBar;

    /** stop radius (0), stroke width (1), thumb colour (2), selected (3), unselected (4) and disabled (5) colours, line height (6). */
    public static final int[] DistanceSeekbarView = R.styleable.DistanceSeekbarView;

    /** itemSpacing (0), current-page drawable (1), other-page drawable (2). */
    public static final int[] MeetCardPageIndicator = R.styleable.MeetCardPageIndicator;

    /** maxHeight (0). */
    public static final int[] MaxHeightNestedScrollView = R.styleable.MaxHeightNestedScrollView;

    private AppStyleables() {
    }
}
