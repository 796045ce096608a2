/*
 * Decides whether to show a flexible or an immediate in-app update prompt, from the whole days
 * since the update became available and from how often each prompt has already been shown. A
 * Config holds the availability time, one show count per prompt kind and one next-show time that
 * both kinds share. Callers ask shouldShowFlexibleUpdate or shouldShowImmediateUpdate, and after
 * showing a prompt they call onFlexibleShown or onImmediateShown, which raise that kind's count
 * and push the next-show time out. create returns either this day-based class or a subclass that
 * runs the same schedule in minutes.
 */
package com.mingle.twine.models;

import com.mingle.twine.FeatureFlags;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class InAppUpdateConfig {

    /**
     * Package-private so the minute-based subclass can read and update the same shared state.
     */
    Config config;

    InAppUpdateConfig(Config config) {
        this.config = config;
    }

    /**
     * Returns the minute-scale subclass when FeatureFlags.defaultFalse is true, and the day-scale
     * class otherwise.
     */
    public static InAppUpdateConfig create(Config config){
        if (FeatureFlags.defaultFalse){
            return new InAppUpdateConfigTestImpl(config);
        } else {
            return new InAppUpdateConfig(config);
        }
    }

    /**
     * Both counts and nextShowTimeMillis start at 0, so the first check of each kind passes on its
     * count being 0. An availability time of 0 or less makes every should-show check false.
     */
    static final class Config {
        private final long inAppUpdateAvailableTimeMillis;
        private int flexibleVisibleCount;
        private int immediateVisibleCount;
        /**
         * One value for both kinds, so showing either prompt delays the next showing of the other
         * too.
         */
        private long nextShowTimeMillis;

        Config(long inAppUpdateAvailableTimeMillis) {
            this.inAppUpdateAvailableTimeMillis = inAppUpdateAvailableTimeMillis;
        }
    }

    public boolean isImmediateVisible() {
        return config.immediateVisibleCount > 0;
    }

    public boolean isFlexibleVisible() {
        return config.flexibleVisibleCount > 0;
    }

    /**
     * The count is raised before updateNextShowTime, because the wait is worked out from the new
     * count.
     */
    public void onFlexibleShown() {
        config.flexibleVisibleCount++;
        updateNextShowTime();
    }

    public void onImmediateShown() {
        config.immediateVisibleCount++;
        updateNextShowTime();
    }

    /**
     * toDays truncates, so 6 days 23 hours counts as day 6 and shows nothing. At 10 days the
     * result is true on the first check, and after that only once now is past nextShowTimeMillis.
     */
    public boolean shouldShowFlexibleUpdate() {
        long now = System.currentTimeMillis();
        long milliseconds = now - config.inAppUpdateAvailableTimeMillis;
        long days = TimeUnit.MILLISECONDS.toDays(milliseconds);

        // The flexible window is days 7 to 20; from day 21 on, only the immediate check can pass.
        return config.inAppUpdateAvailableTimeMillis > 0
                && DateConfig.FLEXIBLE_UPDATE_OFFSET <= days && days < DateConfig.IMMEDIATE_UPDATE_OFFSET
                && (config.flexibleVisibleCount == 0 || now > config.nextShowTimeMillis);
    }

    /**
     * There is no upper bound, so from day 21 on this stays eligible whenever the wait has passed.
     */
    public boolean shouldShowImmediateUpdate() {
        long now = System.currentTimeMillis();
        long milliseconds = now - config.inAppUpdateAvailableTimeMillis;
        long days = TimeUnit.MILLISECONDS.toDays(milliseconds);

        return config.inAppUpdateAvailableTimeMillis > 0
                && days >= DateConfig.IMMEDIATE_UPDATE_OFFSET
                && (config.immediateVisibleCount == 0 || now > config.nextShowTimeMillis);
    }

    protected void updateNextShowTime() {
        if (config.immediateVisibleCount > 0 || config.flexibleVisibleCount > 0) {
            long now = System.currentTimeMillis();
            long milliseconds = now - config.inAppUpdateAvailableTimeMillis;
            long days = TimeUnit.MILLISECONDS.toDays(milliseconds);
            // The phase is recomputed from the current time, so the count of the phase now in
            // force picks the wait.
            int displayCount = days >= DateConfig.IMMEDIATE_UPDATE_OFFSET ? config.immediateVisibleCount : config.flexibleVisibleCount;

            if(displayCount > 0){
                int dayField = 1;

                // Wait by show count: 1 gives 1, 2 gives 2, and n of 3 or more gives (n-1)*2, so 3
                // gives 4 and 5 gives 8.
                switch (displayCount) {
                    case 1: dayField = 1; break;
                    case 2: dayField = 2; break;
                    default: dayField = (displayCount - 1) * 2; break;
                }

                // Calendar adds calendar days in the default time zone, so across a
                // daylight-saving change the wait is not an exact multiple of 24 hours.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(now);
                calendar.add(Calendar.DAY_OF_MONTH, dayField);

                config.nextShowTimeMillis = calendar.getTimeInMillis();
            }
        }
    }

    // Test variant: the same schedule measured in minutes instead of days.
    public static class InAppUpdateConfigTestImpl extends InAppUpdateConfig {

        InAppUpdateConfigTestImpl(Config config) {
            super(config);
        }

        /**
         * Thresholds of 2 and 6 minutes take the place of 7 and 21 days. The local named days
         * holds minutes here.
         */
        @Override
        public boolean shouldShowFlexibleUpdate() {
            long now = System.currentTimeMillis();
            long milliseconds = now - config.inAppUpdateAvailableTimeMillis;
            long days = TimeUnit.MILLISECONDS.toMinutes(milliseconds);

            return config.inAppUpdateAvailableTimeMillis > 0
                    && 2L <= days && days < 6L
                    && (config.flexibleVisibleCount == 0 || now > config.nextShowTimeMillis);
        }

        @Override
        public boolean shouldShowImmediateUpdate() {
            long now = System.currentTimeMillis();
            long milliseconds = now - config.inAppUpdateAvailableTimeMillis;
            long days = TimeUnit.MILLISECONDS.toMinutes(milliseconds);

            return config.inAppUpdateAvailableTimeMillis > 0
                    && days >= 6L
                    && (config.immediateVisibleCount == 0 || now > config.nextShowTimeMillis);
        }

        /**
         * The same count-to-wait table, added as minutes: 1, 2, 4, 6 and so on.
         */
        @Override
        protected void updateNextShowTime() {
            if (config.immediateVisibleCount > 0 || config.flexibleVisibleCount > 0) {
                long now = System.currentTimeMillis();
                long milliseconds = now - config.inAppUpdateAvailableTimeMillis;
                long days = TimeUnit.MILLISECONDS.toMinutes(milliseconds);
                int displayCount = days >= 6L ? config.immediateVisibleCount : config.flexibleVisibleCount;

                if(displayCount > 0){
                    int dayField = 1;

                    switch (displayCount) {
                        case 1: dayField = 1; break;
                        case 2: dayField = 2; break;
                        default: dayField = (displayCount - 1) * 2; break;
                    }

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(now);
                    calendar.add(Calendar.MINUTE, dayField);

                    config.nextShowTimeMillis = calendar.getTimeInMillis();
                }
            }
        }
    }

    /**
     * Both offsets are whole days since the update became available.
     */
    private static class DateConfig {
        public static final long FLEXIBLE_UPDATE_OFFSET = 7L;
        public static final long IMMEDIATE_UPDATE_OFFSET = 21L;
    }
}
