/*
 * Registers an ordinary member, then signs in a test account on the tester domain, which likes
 * that member so she shows in the liked list. Tapping her card gives the intent of her profile
 * screen. The profile is then built once for each of two screen sizes, and at each one the
 * test-mode dialog opened by the profile's handler view must show her id and email.
 */
package com.mingle.twine.settings;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.PeopleILikedActivity;
import com.mingle.twine.activities.RedesignFullScreenProfileActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.dialogs.TestModeDialog;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** For a test account, a profile's "more" button shows the test-mode details the server gives about that member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class TestModeToolsTest {

    @Test
    public void testAccountSeesAMembersTestDetails() throws Exception {
        String linaEmail = SettingsTestSupport.newEmail("lina");
        User lina = SettingsTestSupport.register(linaEmail, "secret12");
        // The team's test accounts are on the tester domain.
        SettingsTestSupport.signedIn("g7-" + System.nanoTime() + "@testers.example", "secret12");
        AtomicReference<Object> liked = new AtomicReference<>();
        // Completion stores true and an error stores the throwable, so the wait ends either way.
        TwineRepository.getInstance().likeUser(lina.getId()).subscribe(() -> liked.set(true), liked::set);
        waitFor("the like", 10, () -> liked.get() != null);

        PeopleILikedActivity list = Robolectric.buildActivity(PeopleILikedActivity.class,
                new Intent(TwineApplication.getInstance(), PeopleILikedActivity.class)).setup().get();
        RecyclerView cards = list.findViewById(R.id.rvCards);
        // The new test account has liked only one member, so the list must show exactly one card.
        waitFor("the liked member", 10, () -> cards.getAdapter() != null && cards.getChildCount() == 1);
        CoreTestSupport.tap(cards.getChildAt(0));
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The intent from the card tap is kept and used to build the profile at each size.
        assertEquals(RedesignFullScreenProfileActivity.class.getName(), opened.getComponent().getClassName());

        for (String size : new String[] {"w320dp-h470dp", "w360dp-h740dp"}) {
            // Qualifiers are set before the build, so each new profile is laid out at that size.
            RuntimeEnvironment.setQualifiers(size);
            RedesignFullScreenProfileActivity profile = Robolectric.buildActivity(RedesignFullScreenProfileActivity.class, opened).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            CoreTestSupport.tap(profile.findViewById(R.id.handlerView));
            // The dialog fragment shows up before its view is made, so the wait also needs the
            // view to exist.
            waitFor("the test details", 5, () -> dialog(profile) != null && dialog(profile).getView() != null);
            String details = ((TextView) dialog(profile).getView().findViewById(R.id.tvContent)).getText().toString();
            // The details text must name the liked member's id and the email she registered with.
            assertTrue(details, details.contains("ID: " + lina.getId()));
            assertTrue(details, details.contains("Email/phone number: " + linaEmail));
        }
    }

    private static Fragment dialog(RedesignFullScreenProfileActivity profile) {
        // Null until the dialog is shown, since the fragment is looked up by the tag of its class
        // name.
        return profile.getSupportFragmentManager().findFragmentByTag(TestModeDialog.class.getName());
    }
}
