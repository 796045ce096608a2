package core.common.lib.utils;

import android.content.Context;
import android.location.LocationManager;

/** Checks around the device's location services. */
public final class PlayServicesUtils {

    private PlayServicesUtils() {
    }

    /** Whether the GPS or the network location provider is switched on. */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
