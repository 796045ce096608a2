/*
 * Checks two ways a location reaches the server and the app's stored state. In one, LocationHelper
 * handles an Address directly; in the other, a user searches a city by hand from the edit-profile
 * screen. Each test registers and signs in a new account against the server started once in
 * @BeforeClass. It then polls that server's record of the member's location instead of trusting
 * local state alone. The @After step clears the current user so the next test starts signed out.
 * The manual path runs twice in a row, to show that a second pick replaces the first and that each
 * pick sends its own update.
 */
package com.mingle.twine.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.EditProfileActivity;
import com.mingle.twine.activities.InputLocationActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;

import shared.core.common.utils.PreferenceUtils;
import standin.TwineApiService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    @After
    public void signOut() {
        UserSession.getInstance().clearCurrentUser();
    }

    @Test
    public void aFoundAddressBecomesTheUsersLocationOnTheServer() throws Exception {
        TwineApplication app = CoreTestSupport.startedApp();
        User user = CoreTestSupport.signIn(app, CoreTestSupport.registerAccount("location@example.org", "secret1"));
        // Locality and country name are expected to come out joined as "Berlin, Germany"; the
        // country code and latitude are checked after the update lands.
        Address address = new Address(Locale.ENGLISH);
        address.setLocality("Berlin");
        address.setCountryName("Germany");
        address.setCountryCode("DE");
        address.setLatitude(52.52);
        address.setLongitude(13.40);

        LocationHelper.getInstance().handleAddress(address);

        // The update is awaited by polling the server for up to 5 seconds rather than checked at
        // once.
        CoreTestSupport.waitFor("the location on the server", 5,
                () -> "Berlin, Germany".equals(TwineApiService.get().locationOf(user.getId())));
        CoreTestSupport.waitFor("the stored country", 5,
                () -> "DE".equals(PreferenceUtils.getString(app, "com.mingle.EuropianMingle.KEY_COUNTRY_CODE", null)));
        // The signed-in User object itself must carry the new latitude, within 0.0001 degrees, and
        // the joined name.
        assertEquals(52.52, user.getLatitude(), 0.0001);
        assertEquals("Berlin, Germany", user.getLocation());
    }

    @Test
    public void aCityEnteredByHandThroughTheLocationDialogBecomesTheLocation() throws Exception {
        TwineApplication app = CoreTestSupport.startedApp();
        User user = CoreTestSupport.signIn(app, CoreTestSupport.registerAccount("manual@example.org", "secret1"));
        // The whole member, with the channel settings and gender the profile form reads, as a login brings it.
        User full = com.mingle.twine.api.TwineRepository.getInstance()
                .reloadUserInfo(user.getId(), new com.mingle.twine.models.requests.Base(app).toRequestMap()).blockingGet();
        full.setGender("female");
        UserSession.getInstance().setCurrentUser(full);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(app, EditProfileActivity.class)).setup().get();

        enterByHand(edit, "Ham", "Hamburg, Germany");
        enterByHand(edit, "Mun", "Munich, Germany");

        // Exactly two update_location requests for this member, one per pick, so neither pick was
        // skipped or sent twice.
        assertEquals(2, TwineApiService.get().requests().stream()
                .filter(r -> r.path.contains("/users/" + user.getId() + "/update_location")).count());
        // The stored name, the screen's label and the server all hold the second city, so the
        // later pick overwrote the first everywhere.
        assertEquals("Munich, Germany", PreferenceUtils.getString(app, "com.mingle.EuropianMingle.KEY_LOCATION_NAME", null));
        assertEquals("Munich, Germany", ((TextView) edit.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals("Munich, Germany", TwineApiService.get().locationOf(user.getId()));
    }

    /** Edit profile's location icon, the dialog's Enter location, a DE city searched and picked. */
    private static void enterByHand(EditProfileActivity edit, String typed, String location) {
        // Waits for the icon, then advances the main looper's clock by a second so work the screen
        // posted runs before the click.
        CoreTestSupport.waitFor("the location icon", 5, () -> edit.findViewById(R.id.ivLocation) != null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        edit.findViewById(R.id.ivLocation).performClick();
        CoreTestSupport.waitFor("the location dialog", 5,
                () -> edit.getSupportFragmentManager().findFragmentByTag("LocationDialogFragment") != null);
        androidx.fragment.app.Fragment dialog = edit.getSupportFragmentManager().findFragmentByTag("LocationDialogFragment");
        dialog.getView().findViewById(R.id.btnManualInput).performClick();
        // The manual-input button must start InputLocationActivity for a result. Its intent is
        // reused below so the result maps back to that request.
        ShadowActivity.IntentForResult input = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(InputLocationActivity.class.getName(), input.intent.getComponent().getClassName());

        InputLocationActivity screen = Robolectric.buildActivity(InputLocationActivity.class, input.intent).setup().get();
        ((EditText) screen.findViewById(R.id.etCountryCode)).setText("DE");
        ((EditText) screen.findViewById(R.id.etCity)).setText(typed);
        screen.findViewById(R.id.btnSearch).performClick();
        ListView cities = screen.findViewById(R.id.lvCities);
        // Searching the typed text within country DE must give exactly one city; the wait holds
        // until the list shows that single row.
        CoreTestSupport.waitFor("the cities found", 10, () -> cities.getAdapter().getCount() == 1);
        // Picking row 0 must set RESULT_OK and finish the input screen, which is checked before
        // the result is passed back.
        cities.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(true, screen.isFinishing());

        // The two screens are built separately, so the input screen's result code and intent are
        // handed to the edit screen here.
        shadowOf(edit).receiveResult(input.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        CoreTestSupport.waitFor("the location on the server", 10,
                () -> location.equals(TwineApiService.get().locationOf(UserSession.getInstance().getCurrentUser().getId())));
        // The dialog must close after the result, so the next call can open it afresh by the same
        // tag.
        CoreTestSupport.waitFor("the dialog to close", 5,
                () -> edit.getSupportFragmentManager().findFragmentByTag("LocationDialogFragment") == null);
        assertEquals(location, ((TextView) edit.findViewById(R.id.tvLocation)).getText().toString());
    }
}
