// Stand-in for Google Play Integrity's IntegrityManagerFactory (com.google.android.play:integrity, not served): hands out a manager that contacts nothing.
package com.google.android.play.core.integrity;

import android.content.Context;

public final class IntegrityManagerFactory {
    private IntegrityManagerFactory() {
    }

    public static StandardIntegrityManager createStandard(Context context) {
        return new StandardIntegrityManager() {
        };
    }
}
