/*
 * Tests EditProfileLifestyleViewModel and EditProfileBasicsViewModel without their screens and
 * confirms the saved values through serverUser. The lifestyle test shows a
 * ProfilePropertyEditableSingleAdapter in a bare RecyclerView and taps the second option. It
 * passes the adapter's selection to setDrink, submits, saves the handed-over user and reports
 * success. The changes flag must go from true to false, and the server's drink key must match. The
 * basics test expects no submit event before any edit, then sets a height and expects it stored in
 * centimetres with unit "cm".
 */
package com.mingle.twine.profile;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserProfileProperty;
import com.mingle.twine.repository.UserRepository;
import com.mingle.twine.viewmodels.EditProfileBasicsViewModel;
import com.mingle.twine.viewmodels.EditProfileLifestyleViewModel;
import com.mingle.twine.views.adapters.ProfilePropertyEditableSingleAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.observers.TestObserver;

import static com.mingle.twine.profile.ProfileTestSupport.serverUser;
import static com.mingle.twine.profile.ProfileTestSupport.signUp;
import static com.mingle.twine.profile.ProfileTestSupport.tap;
import static com.mingle.twine.profile.ProfileTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * An edit in a section view model marks the section changed, hands the edited user
 * over, and the save the screen makes (BaseSaveFragment.updateUser: the session helper's updateUser)
 * reaches the server. No screen of the first commit opens the sections, so the test plays the
 * screen: it picks an option in the section's list, takes the handed-over user, saves it and reports the result back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class EditProfileSectionsTest {

    @After
    public void tearDown() {
        ProfileTestSupport.signOut();
    }

    /** Saves as the edit screen saves and waits for the answer. */
    private static void save(User user) {
        // test() subscribes at once, so the request starts here; a null user from the save event
        // would fail inside updateUser.
        TestObserver<User> saving = TwineApplication.getInstance().getAppComponent().sessionHelper().updateUser(user).test();
        // Stops waiting on the first value or the first error; assertNoErrors then turns an error
        // into a test failure instead of a silent pass.
        waitFor("the save", 10, () -> saving.valueCount() > 0 || saving.errorCount() > 0);
        saving.assertNoErrors();
    }

    /** Shows the section's option list as its screen lists it. */
    private static RecyclerView shown(RecyclerView.Adapter<?> adapter) {
        // A bare Activity hosts the list so its rows are attached to a window and can take taps.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measured and laid out by hand in a 1000 by 2000 box so the adapter's rows are created as
        // children; without it getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void aLifestyleEditIsSavedOnTheServer() throws Exception {
        User me = signUp("lifestyle@example.com");
        EditProfileLifestyleViewModel viewModel = new EditProfileLifestyleViewModel(TwineApplication.getInstance(), new UserRepository());
        List<UserProfileProperty> drinks = Arrays.asList(new UserProfileProperty("never", "Never"),
                new UserProfileProperty("socially", "Socially"));
        // Starts at -1 so a callback that never fires can be told apart from a pick of position 0.
        AtomicInteger picked = new AtomicInteger(-1);
        ProfilePropertyEditableSingleAdapter adapter = new ProfilePropertyEditableSingleAdapter(drinks,
                viewModel.getUserLiveData().getValue().getDrink(), false, picked::set);
        RecyclerView list = shown(adapter);
        // Child 1 is the second option, the socially one, because both rows fit in the laid-out
        // height.
        assertEquals("Socially", ((TextView) list.getChildAt(1).findViewById(R.id.propertyText)).getText().toString());
        tap(list.getChildAt(1));
        // The callback reports the tapped position, 1 for the second row.
        assertEquals(1, picked.get());
        // getSelectedOrEmpty gives the option at the picked position, so the drink set here has
        // the key "socially".
        viewModel.setDrink(adapter.getSelectedOrEmpty());
        assertEquals(Boolean.TRUE, viewModel.getHasChangesEvent().getValue());

        // Puts the edited user on the save event because the flag is true; save then sends that
        // user the way the screen would.
        viewModel.submitIfChanged();
        save(viewModel.getSaveEvent().getValue());
        // Reporting success with no error must clear the changes flag, which is checked next.
        viewModel.onSaveResult(true, null);

        assertEquals(Boolean.FALSE, viewModel.getHasChangesEvent().getValue());
        assertEquals("socially", serverUser(me.getId()).getDrink().getKey());
    }

    @Test
    public void aHeightOutsideTheUsIsSavedInCentimetres() throws Exception {
        User me = signUp("basics@example.com");
        EditProfileBasicsViewModel viewModel = new EditProfileBasicsViewModel(TwineApplication.getInstance(), new UserRepository());
        // Submitting before any edit must leave the submit event null, so nothing is sent for an
        // unchanged section.
        viewModel.submitChanges();
        assertNull(viewModel.getSubmitEvent().getValue());

        // The same 172 must come back from the server as heightCm with unit "cm".
        viewModel.setHeight(172f);
        viewModel.submitChanges();
        save(viewModel.getSubmitEvent().getValue());

        User saved = serverUser(me.getId());
        assertEquals(172f, saved.getHeightCm(), 0f);
        assertEquals("cm", saved.getUnitsOfHeight());
    }
}
