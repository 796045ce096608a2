package com.mingle.twine.utils;

/**
 * The app's analytics, as the screens reach it: Analytics.FlurryTracker is the Flurry tracker of
 * {@link com.mingle.twine.utils.analytics.FlurryTracker}.
 */
public final class Analytics {

    private Analytics() {
    }

    public static class FlurryTracker extends com.mingle.twine.utils.analytics.FlurryTracker {
    }
}
