// Stand-in for Play Core's missing-splits check: the app is installed whole, nothing is missing.
package com.google.android.play.core.missingsplits;

import android.content.Context;

public final class MissingSplitsManagerFactory {

    private MissingSplitsManagerFactory() {
    }

    public static MissingSplitsManager create(Context context) {
        return new MissingSplitsManager();
    }

    public static final class MissingSplitsManager {
        /** disableAppIfMissingRequiredSplits: false, no split is missing. */
        public boolean a() {
            return false;
        }
    }
}
