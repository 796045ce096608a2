package com.mingle.twine.settings;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.SignUpActivity;
import com.mingle.twine.activities.SignUpInfoActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** B2: email sign-up from the chooser: email and password, name and age, a picked city, then the server registers the member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class RegisterTest {

    @Test
    public void signsUpWithEmailThroughTheSteps() throws Exception {
        TwineApplication app = SettingsTestSupport.startedApp();
        // The user allows what the app asks for.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // A fresh install: nobody is signed in.
        UserSession.getInstance().setCurrentUser(null);
        String email = SettingsTestSupport.newEmail("new");
        SignUpActivity chooser = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        chooser.findViewById(R.id.btnSignUpEmail).performClick();
        Intent open = SettingsTestSupport.nextStarted(chooser);
        assertEquals(SignUpInfoActivity.class.getName(), open.getComponent().getClassName());

        SignUpInfoActivity steps = Robolectric.buildActivity(SignUpInfoActivity.class, open).setup().get();
        waitFor("the email step", 10, () -> steps.findViewById(R.id.etPassword) != null);
        ((EditText) steps.findViewById(R.id.etEmail)).setText(email);
        ((EditText) steps.findViewById(R.id.etPassword)).setText("secret12");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        steps.findViewById(R.id.btnSave).performClick();

        waitFor("the name and age step", 10, () -> steps.findViewById(R.id.edtUsername) != null);
        ((EditText) steps.findViewById(R.id.edtUsername)).setText("Nora");
        ((EditText) steps.findViewById(R.id.edtAge)).setText("29");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        steps.findViewById(R.id.btnNext).performClick();

        waitFor("the place step", 10, () -> steps.findViewById(R.id.lvCities) != null);
        ((EditText) steps.findViewById(R.id.etCountryCode)).setText("DE");
        ((EditText) steps.findViewById(R.id.etCity)).setText("Ber");
        steps.findViewById(R.id.btnSearch).performClick();
        ListView cities = steps.findViewById(R.id.lvCities);
        waitFor("the cities", 10, () -> cities.getAdapter().getCount() > 0);
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);

        waitFor("the new member", 15, () -> UserSession.getInstance().getCurrentUser() != null
                && email.equalsIgnoreCase(UserSession.getInstance().getCurrentUser().getEmail()));
        AtomicReference<User> again = new AtomicReference<>();
        TwineRepository.getInstance().loginWithEmail(email, "secret12").subscribe(again::set, e -> { });
        waitFor("the login", 10, () -> again.get() != null);
        assertEquals("Nora", again.get().getName());
        assertEquals("Berlin, Germany", again.get().getLocation());
    }
}
