/*
 * Drives the email sign-up in Robolectric: SignUpActivity, the chooser, starts SignUpInfoActivity,
 * which swaps its email, name-and-age and place steps inside one activity. emailStep,
 * nameAndAgeStep and signUpThroughTheSteps each build on the one before, so a test can start at
 * whichever step it needs. The waitFor helper runs the main looper until the app's background work
 * lands. The consent tests take the GDPRActivity intent that the steps screen started, build that
 * screen on its own, and hand its result back by hand. They then check the server through
 * gdprRequired and the SDK's consent backend through lastSdkConsent.
 */
package com.mingle.twine.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.mingle.twine.activities.GDPRActivity;
import com.mingle.twine.activities.LanguageSelectionActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.SignUpActivity;
import com.mingle.twine.activities.SignUpInfoActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;

import io.vallelin.ValleLinSdkTest;
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult;
import io.vallelin.locs.initialize.AndroidValleLin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.TwineApiService;
import standin.ValleLinService;

import static com.mingle.twine.CoreTestSupport.assertOnScreen;
import static com.mingle.twine.CoreTestSupport.press;
import static com.mingle.twine.CoreTestSupport.tap;
import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Email sign-up from the chooser: email and password, name and age, a picked city, then the server registers the member; where GDPR applies, the consent screen follows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class RegisterTest {

    @Test
    public void signsUpWithEmailThroughTheSteps() throws Exception {
        String email = SettingsTestSupport.newEmail("new");
        // The country code and the start of the city fill the place search, and the first city
        // listed is taken; the login below expects that city to be stored as "Berlin, Germany".
        signUpThroughTheSteps(email, "DE", "Ber");

        AtomicReference<User> again = new AtomicReference<>();
        // The error handler swallows a failed login, so such a failure shows up as a timeout in
        // waitFor rather than as an exception here.
        TwineRepository.getInstance().loginWithEmail(email, "secret12").subscribe(again::set, e -> { });
        waitFor("the login", 10, () -> again.get() != null);
        assertEquals("Nora", again.get().getName());
        assertEquals("Berlin, Germany", again.get().getLocation());
        // The age step takes 31, so the current year minus the stored year of birth must give 31
        // back.
        assertEquals(31, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - again.get().getYearOfBirth());
    }

    @Test
    public void aNewMemberWhereGdprAppliesAcceptsTheConsentAndReachesTheMainScreen() throws Exception {
        // A French city puts the member where GDPR applies, so the steps screen goes on to start
        // the consent screen for a result.
        SignUpInfoActivity steps = signUpThroughTheSteps(SettingsTestSupport.newEmail("lyon"), "FR", "Lyo");
        Intent open = SettingsTestSupport.consentScreenStarted(steps);
        GDPRActivity consent = Robolectric.buildActivity(GDPRActivity.class, open).setup().get();
        // The consent text reaches the WebView through loadDataWithBaseURL, so its data is the
        // page that was loaded; the assert message prints it if the phrase is missing.
        String shown = shadowOf((WebView) consent.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("We and our partners use your data"));

        tap(consent.findViewById(R.id.btnAccept));
        // Accepting does not finish the screen at once, so the test polls isFinishing instead of
        // asserting right after the tap.
        waitFor("the accepted consent", 10, consent::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(consent).getResultCode());
        // This asks the server directly with the signed-in member's request map, not the app's
        // cached state.
        assertFalse("the server has the acceptance", gdprRequired());
        String deviceId = sdkDeviceId();
        // The SDK reports consent to its own backend on its own schedule, so the test polls for
        // the consented type under the SDK's device id for up to 20 seconds.
        waitFor("the SDK's consent backend", 20, () -> lastSdkConsent(deviceId) == ValleLinService.CONSENTED);

        // Robolectric does not pass results between activities built separately, so the consent
        // screen's OK goes back to the steps screen with the same intent that opened it.
        shadowOf(steps).receiveResult(open, Activity.RESULT_OK, null);
        // Each startedClass call takes the next started intent, so starts of other screens are
        // used up until MainActivity appears.
        waitFor("the main screen", 15, () -> startedClass(steps).equals(MainActivity.class.getName()));

        // A second start of the signed-in app goes on by the stored acceptance, without asking the server.
        long statusCalls = gdprStatusCalls();
        // A new SplashScreenActivity stands for a cold start with the session and stored
        // acceptance still in place.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor("the main screen again", 15, () -> startedClass(splash).equals(MainActivity.class.getName()));
        // An unchanged count proves the splash screen sent no gdprs/status request.
        assertEquals(statusCalls, gdprStatusCalls());
    }

    @Test
    public void decliningTheConsentClosesTheSignedInFlow() throws Exception {
        SignUpInfoActivity steps = signUpThroughTheSteps(SettingsTestSupport.newEmail("decline"), "FR", "Lyo");
        Intent open = SettingsTestSupport.consentScreenStarted(steps);
        GDPRActivity consent = Robolectric.buildActivity(GDPRActivity.class, open).setup().get();

        // Back on the consent screen counts as declining.
        consent.onBackPressed();

        assertTrue(consent.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(consent).getResultCode());
        String deviceId = sdkDeviceId();
        // The decline has to reach the SDK's backend too, as the DECLINED type for this device.
        waitFor("the SDK's consent backend", 20, () -> lastSdkConsent(deviceId) == ValleLinService.DECLINED);
        shadowOf(steps).receiveResult(open, Activity.RESULT_CANCELED, null);
        // The steps screen closes itself when it gets the cancelled consent result.
        assertTrue(steps.isFinishing());
        assertTrue("nothing was accepted", gdprRequired());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void continueTakesNoTapBeforeEmailAndPasswordPass() throws Exception {
        SignUpInfoActivity steps = emailStep();
        View save = steps.findViewById(R.id.btnSave);
        assertOnScreen(save);
        // A finger on Continue with nothing typed (tap's performClick would click a disabled button too).
        press(save, 50);
        // One second of the looper gives a press that was taken time to move the flow on; the
        // check below relies on nothing having moved.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The steps share one activity, so the step shown is told by which fields exist: the email
        // field still there and no name field yet.
        assertTrue("still the email step", steps.findViewById(R.id.etEmail) != null && steps.findViewById(R.id.edtUsername) == null);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void nextTakesNoTapBeforeNameAndAgePass() throws Exception {
        // A fresh email is entered so the flow reaches the name and age step; the name and age
        // fields are left empty.
        SignUpInfoActivity steps = nameAndAgeStep(SettingsTestSupport.newEmail("empty"));
        View next = steps.findViewById(R.id.btnNext);
        assertOnScreen(next);
        // A finger on Next with no name and no age typed.
        press(next, 50);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The name field still present and the city list absent means Next did not advance.
        assertTrue("still the name and age step", steps.findViewById(R.id.edtUsername) != null && steps.findViewById(R.id.lvCities) == null);
    }

    @Test
    public void theChoosersLanguageButtonOpensTheLanguageListWithTheCurrentLanguageChecked() throws Exception {
        SettingsTestSupport.startedApp();
        // With no member in the session, the chooser opens as it would for a signed-out user.
        UserSession.getInstance().setCurrentUser(null);
        for (String size : new String[] {"w320dp-h470dp", "w360dp-h740dp"}) {
            // The qualifiers change before each chooser is built, so each iteration lays the
            // chooser out at its own size.
            RuntimeEnvironment.setQualifiers(size);
            SignUpActivity chooser = Robolectric.buildActivity(SignUpActivity.class).setup().get();
            // The progress bar goes away once the sign-up options have loaded.
            waitFor("the sign-up options", 10, () -> chooser.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            View language = chooser.findViewById(R.id.btnLanguage);
            assertOnScreen(language);
            press(language, 50);
            ShadowLooper.idleMainLooper();
            Intent open = SettingsTestSupport.nextStarted(chooser);
            // The size is the assert message so a failure names the layout; a null intent is
            // turned into null rather than thrown on.
            assertEquals(size, LanguageSelectionActivity.class.getName(), open == null ? null : open.getComponent().getClassName());

            // The first commit's language table lists its codes blank, so its one row is the current language.
            ListView list = Robolectric.buildActivity(LanguageSelectionActivity.class, open).setup().get().findViewById(R.id.listLanguages);
            // Rows are bound after the activity starts, so the test waits until a row exists and
            // shows as checked.
            waitFor("the current language checked", 10, () -> list.getChildCount() > 0 && checked(list.getChildAt(0)));
            // With no second row to tap, the one row is unchecked first so that the finger's check shows.
            list.setItemChecked(0, false);
            // invalidateViews rebinds the rows so the unchecked state is drawn before the press.
            list.invalidateViews();
            press(list.getChildAt(0), 50);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertTrue(size + ": the tapped row is checked", checked(list.getChildAt(0)));
        }
    }

    /**
     * A row counts as checked only when its check image is visible and its text is fully opaque,
     * so both must change together.
     */
    private static boolean checked(View row) {
        return row.findViewById(R.id.imgCheck).getVisibility() == View.VISIBLE && row.findViewById(R.id.tvContent).getAlpha() == 1f;
    }

    /** The sign-up chooser's email sign-up, open at its email and password step. */
    private static SignUpInfoActivity emailStep() throws Exception {
        // The app's API clients must exist before the chooser makes any request, which startedApp
        // waits for.
        TwineApplication app = SettingsTestSupport.startedApp();
        // Android starts the location SDK through its provider when the app starts.
        ValleLinSdkTest.Companion.startSdk(app);
        // The user allows what the app asks for.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // A fresh install: nobody is signed in.
        UserSession.getInstance().setCurrentUser(null);
        SignUpActivity chooser = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The chooser's buttons are usable once its options have loaded and the progress bar has
        // gone.
        waitFor("the sign-up options", 10, () -> chooser.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        tap(chooser.findViewById(R.id.btnSignUpEmail));
        Intent open = SettingsTestSupport.nextStarted(chooser);
        // The email button must open SignUpInfoActivity; its intent is reused to build that
        // screen.
        assertEquals(SignUpInfoActivity.class.getName(), open.getComponent().getClassName());

        SignUpInfoActivity steps = Robolectric.buildActivity(SignUpInfoActivity.class, open).setup().get();
        // The password field appearing marks the email step as shown.
        waitFor("the email step", 10, () -> steps.findViewById(R.id.etPassword) != null);
        return steps;
    }

    /** From the sign-up chooser through email and password, name and age and a city of the given country; returns the steps screen once the server has the new member. */
    private static SignUpInfoActivity signUpThroughTheSteps(String email, String country, String cityStart) throws Exception {
        // The name and age step is reached with the given email and the fixed password secret12,
        // which the login in the first test uses.
        SignUpInfoActivity steps = nameAndAgeStep(email);
        tap(steps.findViewById(R.id.edtUsername));
        ((EditText) steps.findViewById(R.id.edtUsername)).setText("Nora");
        // The channel's age range (18 to 80) turns 15 away and takes 31.
        tap(steps.findViewById(R.id.edtAge));
        ((EditText) steps.findViewById(R.id.edtAge)).setText("15");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Looping for a second lets the age check run, after which the age field carries this
        // error.
        assertEquals("Please enter a valid age.", String.valueOf(((TextInputLayout) steps.findViewById(R.id.tilAge)).getError()));
        // An age that fails the check keeps Next disabled, so a tap could not slip through.
        assertFalse(steps.findViewById(R.id.btnNext).isEnabled());
        ((EditText) steps.findViewById(R.id.edtAge)).setText("31");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(steps.findViewById(R.id.btnNext).isEnabled());
        tap(steps.findViewById(R.id.btnNext));

        // The place step replaces the name step in the same activity, so its views appear only
        // after Next.
        waitFor("the place step", 10, () -> steps.findViewById(R.id.lvCities) != null);
        ((EditText) steps.findViewById(R.id.etCountryCode)).setText(country);
        ((EditText) steps.findViewById(R.id.etCity)).setText(cityStart);
        tap(steps.findViewById(R.id.btnSearch));
        ListView cities = steps.findViewById(R.id.lvCities);
        // The city search answers in the background; the wait ends once the adapter has at least
        // one city.
        waitFor("the cities", 10, () -> cities.getAdapter().getCount() > 0);
        assertOnScreen(cities.getChildAt(0));
        // The first city is clicked with a view freshly made by the adapter, and that choice
        // starts the registration.
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);

        // The member counts as registered once the session holds a user whose email matches,
        // ignoring case.
        waitFor("the new member", 15, () -> UserSession.getInstance().getCurrentUser() != null
                && email.equalsIgnoreCase(UserSession.getInstance().getCurrentUser().getEmail()));
        return steps;
    }

    /** The email sign-up past its email and password step, open at its name and age step. */
    private static SignUpInfoActivity nameAndAgeStep(String email) throws Exception {
        SignUpInfoActivity steps = emailStep();
        ((EditText) steps.findViewById(R.id.etEmail)).setText(email);
        ((EditText) steps.findViewById(R.id.etPassword)).setText("secret12");
        // Idling lets the field validation run so that Save becomes enabled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(steps.findViewById(R.id.btnSave).isEnabled());
        tap(steps.findViewById(R.id.btnSave));
        // The name field appearing marks the move to the name and age step.
        waitFor("the name and age step", 10, () -> steps.findViewById(R.id.edtUsername) != null);
        return steps;
    }

    /** The class of the next activity started (the started ones are taken in turn), or "". */
    private static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An empty string, not null, is returned when nothing was started, so the equals checks in
        // waitFor never throw.
        return next == null || next.getComponent() == null ? "" : next.getComponent().getClassName();
    }

    /** Whether the server still asks the signed-in member for GDPR consent. */
    private static boolean gdprRequired() {
        TwineApplication app = TwineApplication.getInstance();
        // blockingGet makes a synchronous call to the server with the current member's request
        // map.
        return app.getRetrofitHelper().getApi().getGDPRStatus(new Base(app).toRequestMap()).blockingGet().isGdprRequired();
    }

    private static long gdprStatusCalls() {
        // Counts every request TwineApiService has recorded whose path ends in gdprs/status.
        return TwineApiService.get().requests().stream().filter(seen -> seen.path.endsWith("gdprs/status")).count();
    }

    /** The device id the SDK answers its consent backend under. */
    private static String sdkDeviceId() {
        AtomicReference<ConsentStatusesResult> statuses = new AtomicReference<>();
        // The SDK answers through a callback, so the result is held in a reference and polled for.
        AndroidValleLin.getUserConsentStatuses(TwineApplication.getInstance(), statuses::set);
        waitFor("the SDK's device id", 20, () -> statuses.get() != null);
        // The consent backend files answers under the device's advertising id, which getGaid
        // gives.
        return statuses.get().getGaid();
    }

    /** The consent type of the last answer the SDK's consent backend got from the device, or -1. */
    private static int lastSdkConsent(String deviceId) {
        List<JsonObject> statuses = ValleLinService.get().consentStatuses(deviceId);
        // The newest answer is last in the list; -1 on an empty list never equals a consent type,
        // so the caller keeps waiting.
        return statuses.isEmpty() ? -1 : statuses.get(statuses.size() - 1).get("consent_type").getAsInt();
    }
}
