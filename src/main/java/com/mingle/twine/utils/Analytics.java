package com.mingle.twine.utils;

/**
 * The app's analytics, as the screens reach it: Analytics.FlurryTracker is the Flurry tracker of
 * {@link com.mingle.twine.utils.analytics.FlurryTracker}.
 */
public final class Analytics {

    /** The extra that carries the name of the screen a screen was opened from. */
    public static final String SCREEN_NAME_KEY = com.mingle.twine.utils.analytics.FlurryTracker.SCREEN_NAME_KEY;

    private Analytics() {
    }

    public static class FlurryTracker extends com.mingle.twine.utils.analytics.FlurryTracker {
    }
}
