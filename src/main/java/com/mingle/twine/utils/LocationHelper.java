/*
 * Process-wide singleton that gets one device location fix, turns a geocoded Address into a
 * TwineLocation, and pushes it to the server and to local user state. buildApiClient must run
 * first: connect and resolveApiError use the GoogleApiClient without a null check, and
 * startLocationUpdates returns early without it. startLocationUpdates posts
 * FetchingLocationEvent(true), takes the first fix and enqueues FetchAddressJob with its
 * coordinates. handleAddress formats an Address, posts the TwineLocation and calls saveLocation,
 * which posts FetchingLocationEvent(false) on each of its paths. lastLocation and the update
 * subscription are instance state shared across these calls.
 */
package com.mingle.twine.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FetchingLocationEvent;
import com.mingle.twine.models.eventbus.UpdateMeetScreen;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.net.jobs.FetchAddressJob;
import com.mingle.twine.room.TwineRoomRepository;

import shared.core.common.utils.LocationSettingsUtils;
import shared.core.common.utils.PreferenceUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class LocationHelper implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Most recent fix from the callback, or null when the last result had none.
     */
    protected Location lastLocation;
    protected GoogleApiClient apiClient;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Holds the in-flight server location update; while it is not disposed, saveLocation drops new
     * calls.
     */
    Disposable subscription;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that construction happen once, thread-safely.
     */
    private static class SingletonHolder {
        private static final LocationHelper INSTANCE = new LocationHelper();
    }

    public static LocationHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void connect() {
        // Throws NullPointerException if buildApiClient has not run yet.
        apiClient.connect();
    }

    public void disconnect() {
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects right away after any suspension, whatever the cause.
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    /**
     * Both clients are built on the application context; a second call replaces them.
     */
    public synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(TwineApplication.getInstance())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(TwineApplication.getInstance());
    }

    public void startLocationUpdates() {
        boolean hasFinePermission =
                ContextCompat.checkSelfPermission(TwineApplication.getInstance(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Without fine location permission it returns silently and posts no FetchingLocationEvent.
        if (!hasFinePermission) {
            return;
        }

        if (fusedLocationClient == null || apiClient == null) {
            return;
        }

        // connect is asynchronous, and the request below does not wait for it to finish.
        if (!apiClient.isConnected()) {
            apiClient.connect();
        }
        EventBus.getDefault().post(new FetchingLocationEvent(true));
        // Balanced power accuracy, with updates every 10 s and never faster than every 5 s.
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setFastestInterval(5000)
                .setInterval(10000);
        fusedLocationClient.requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // getLastLocation gives the newest fix in the batch, or null for an empty result.
                lastLocation = locationResult.getLastLocation();
                if (lastLocation != null) {
                    // With no Geocoder on the device, a toast is shown and the fetch is reported
                    // finished; it returns before the removal at the end of this callback.
                    if (!Geocoder.isPresent()) {
                        Toast.makeText(TwineApplication.getInstance().getCurrentContext(), R.string.tw_setting_unknown_location, Toast.LENGTH_LONG).show();
                        EventBus.getDefault().post(new FetchingLocationEvent(false));
                        return;
                    }
                    // No FetchingLocationEvent(false) is posted on this path here.
                    FetchAddressJob.enqueue(lastLocation.getLatitude(), lastLocation.getLongitude());
                } else {
                    EventBus.getDefault().post(new FetchingLocationEvent(false));
                }
                // Removing this callback after the first handled result makes the request
                // one-shot.
                fusedLocationClient.removeLocationUpdates(this);
            }
        }, null);
    }

    public void resolveApiError(Activity activity) {
        if (!apiClient.isConnected()) {
            apiClient.connect();
        }
        // Connects first if needed, then has LocationSettingsUtils check the device location
        // settings through the activity, passing 3001 along.
        LocationSettingsUtils.checkLocationSettings(activity, apiClient, 3001);
    }

    /**
     * Sends the location to the server and, on success, mirrors it into the in-memory user and
     * preferences. Calls are dropped, not queued, when the location has not changed, when no
     * user is signed in, or while an earlier update is still subscribed.
     */
    @SuppressLint("CheckResult")
    private void saveLocation(TwineLocation location, String countryName) {
        // An unchanged location, as judged by the session, ends the fetch at once.
        if (!UserSession.getInstance().hasLocationChanged(location)) {
            EventBus.getDefault().post(new FetchingLocationEvent(false));
            return;
        }
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null) {
            // A still-running update turns this call into a no-op, apart from ending the fetch.
            if (subscription == null || subscription.isDisposed()) {
                subscription = TwineRepository.getInstance().updateLocation(user.getId(), location)
                        .subscribe(() -> {
                            // Runs only after the server accepted the location. The captured user
                            // is updated in memory, then the country code is written to
                            // preferences.
                            user.setLatitude(location.getLatitude());
                            user.setLongitude(location.getLongitude());
                            user.setCountryCode(location.getCountryCode());
                            TwineApplication application = TwineApplication.getInstance();
                            PreferenceUtils.putString(application, "com.mingle.EuropianMingle.KEY_COUNTRY_CODE", location.getCountryCode());
                            // The friendly location and country name are stored only when both are
                            // non-empty. Otherwise the country code becomes a display name; with
                            // an English default locale, "DE" gives "Germany" for both keys. An
                            // empty code gives an empty name, so nothing is stored.
                            if (!TextUtils.isEmpty(location.getLocation()) && !TextUtils.isEmpty(countryName)) {
                                PreferenceUtils.putString(application, "com.mingle.EuropianMingle.KEY_LOCATION_NAME", location.getLocation());
                                PreferenceUtils.putString(application, "com.mingle.EuropianMingle.KEY_COUNTRY_NAME", countryName);
                                user.setLocation(location.getLocation());
                            } else if (location.getCountryCode() != null) {
                                Locale locale = new Locale("", location.getCountryCode());
                                if (locale.getDisplayCountry() != null
                                        && !TextUtils.isEmpty(locale.getDisplayCountry())) {
                                    PreferenceUtils.putString(application, "com.mingle.EuropianMingle.KEY_LOCATION_NAME", locale.getDisplayCountry());
                                    PreferenceUtils.putString(application, "com.mingle.EuropianMingle.KEY_COUNTRY_NAME", locale.getDisplayCountry());
                                    user.setLocation(locale.getDisplayCountry());
                                }
                            }
                            // The fetch is reported finished before the looking-for list is
                            // checked, so any follow-up user update runs after this event.
                            EventBus.getDefault().post(new FetchingLocationEvent(false));
                            ArrayList<String> countries = user.getLookingForCountries();
                            // A null list, or a list holding one country other than the new one,
                            // is replaced by an empty list. ["FR"] with new code "DE" becomes
                            // ["DE"], while ["FR","IT"] becomes ["FR","IT","DE"].
                            if (countries == null || (countries.size() == 1 && !AppUtils.objectsEqual(countries.get(0), location.getCountryCode()))) {
                                countries = new ArrayList<>();
                            }
                            // A code already in the list sends no user update; ["DE"] with "DE"
                            // stops here.
                            if (!countries.contains(location.getCountryCode())) {
                                countries.add(location.getCountryCode());
                                user.setLookingForCountries(countries);
                                // This nested request is not stored in subscription, so it never
                                // blocks later saveLocation calls. On success the returned user is
                                // saved to Room, UpdateMeetScreen is posted and feed users are
                                // reloaded.
                                TwineRepository.getInstance().updateUser(user.getId(), user)
                                        .subscribe(result -> {
                                                    TwineRoomRepository.saveUser(result);
                                                    EventBus.getDefault().post(new UpdateMeetScreen());
                                                    UserSessionManager.getInstance().loadFeedUsers();
                                                }
                                                ,
                                                throwable -> {
                                                });
                            }
                        }, throwable -> EventBus.getDefault().post(new FetchingLocationEvent(false)));
            } else {
                EventBus.getDefault().post(new FetchingLocationEvent(false));
            }
        } else {
            EventBus.getDefault().post(new FetchingLocationEvent(false));
        }
    }

    public void handleAddress(Address address) {
        // A null address returns without posting FetchingLocationEvent(false).
        if (address == null) {
            return;
        }
        // Missing parts become empty strings, so the joins below never see null.
        String city = address.getLocality() == null ? "" : address.getLocality();
        String state = address.getAdminArea() == null ? "" : address.getAdminArea();
        String country = address.getCountryName() == null ? "" : address.getCountryName();
        String countryCode = address.getCountryCode() == null ? "" : address.getCountryCode();
        String zipcode = address.getPostalCode() == null ? "" : address.getPostalCode();
        // Falls back to the country code when the country name is missing.
        country = TextUtils.isEmpty(country) ? countryCode : country;
        // US addresses show city, state and country. Others show the city, or the state when the
        // city is empty, then the country. The raw code is compared, and
        // "US".equalsIgnoreCase(null) is false.
        String[] addresses = "US".equalsIgnoreCase(address.getCountryCode())
                ? new String[]{city, state, country}
                : new String[]{TextUtils.isEmpty(city) ? state : city, country};
        StringBuilder friendlyAddress = new StringBuilder();
        // Empty parts are skipped, and a separator follows each part that is not last. US
        // "Austin", "Texas", "United States" gives "Austin, Texas, United States"; non-US city "",
        // state "Bavaria", country "Germany" gives "Bavaria, Germany".
        for (int i = 0; i < addresses.length; i++) {
            String item = addresses[i];
            if (!TextUtils.isEmpty(item)) {
                if (i < addresses.length - 1) {
                    friendlyAddress.append(item).append(", ");
                } else {
                    friendlyAddress.append(item);
                }
            }
        }
        TwineLocation twineLocation = new TwineLocation(TwineApplication.getInstance());
        twineLocation.setCity(city);
        twineLocation.setState(state);
        twineLocation.setZipCode(zipcode);
        twineLocation.setCountryCode(countryCode);
        twineLocation.setLatitude(address.getLatitude());
        twineLocation.setLongitude(address.getLongitude());
        // When every part was empty, the location text falls back to country, which may itself be
        // empty.
        if (!TextUtils.isEmpty(friendlyAddress.toString())) {
            twineLocation.setLocation(friendlyAddress.toString());
        } else {
            twineLocation.setLocation(country);
        }
        // Posted before saving, so subscribers get the location whatever the server outcome.
        EventBus.getDefault().post(twineLocation);
        saveLocation(twineLocation, country);
    }

    /** Asks for the device's location now (the updates it sends go to update_location). */
    public void requestLocation() {
        // Behaves exactly like startLocationUpdates, including its silent return without
        // permission or a built client.
        startLocationUpdates();
    }
}
