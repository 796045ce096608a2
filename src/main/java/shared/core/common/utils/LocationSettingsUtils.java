package shared.core.common.utils;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;

/**
 * Asks Play services whether the device's location settings allow a precise fix; when they do not
 * and the user can change them, shows the system dialog, whose answer comes back to the activity
 * under requestCode.
 */
public final class LocationSettingsUtils {

    private LocationSettingsUtils() {
    }

    public static void checkLocationSettings(Activity activity, GoogleApiClient apiClient, int requestCode) {
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L).build();
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(request)
                .setAlwaysShow(true)
                .build();
        LocationServices.getSettingsClient(activity)
                .checkLocationSettings(settingsRequest)
                .addOnFailureListener(activity, e -> {
                    if (e instanceof ResolvableApiException) {
                        try {
                            ((ResolvableApiException) e).startResolutionForResult(activity, requestCode);
                        } catch (IntentSender.SendIntentException ignored) {
                            ErrorLogger.logError(ignored);
                        }
                    }
                });
    }
}
