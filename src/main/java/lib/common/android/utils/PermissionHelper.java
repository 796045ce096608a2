/*
 * Answers whether the app holds location access. It is a static-only helper, and its private
 * constructor keeps it from being instantiated.
 */
package lib.common.android.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Permission checks. */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean hasLocationPermission(Context context) {
        // Either grant is enough, so an app allowed only approximate location still gets true.
        // Fine location is checked first, and a grant there skips the coarse check.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
