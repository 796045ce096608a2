package com.mingle.twine.utils;

/** The app's Rx helpers, reached as RxHelper.SchedulerProvider2. */
public final class RxHelper {

    private RxHelper() {
    }

    /** The thread choices of {@link com.mingle.twine.utils.rx.SchedulerProvider2}. */
    public static final class SchedulerProvider2 {

        private SchedulerProvider2() {
        }

        public static io.reactivex.Scheduler mainThread() {
            return com.mingle.twine.utils.rx.SchedulerProvider2.mainThread();
        }

        public static io.reactivex.Scheduler io() {
            return com.mingle.twine.utils.rx.SchedulerProvider2.io();
        }
    }
}
