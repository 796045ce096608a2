// Stand-in for the Ogury (io.presage) SDK's pixel helper (not served): pixels to dp.
package io.presage;

import android.content.res.Resources;

public final class Pixels {
    private Pixels() {
    }

    public static int toDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
