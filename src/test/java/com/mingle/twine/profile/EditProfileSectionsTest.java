package com.mingle.twine.profile;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserProfileProperty;
import com.mingle.twine.repository.UserRepository;
import com.mingle.twine.viewmodels.EditProfileBasicsViewModel;
import com.mingle.twine.viewmodels.EditProfileLifestyleViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.observers.TestObserver;

import static com.mingle.twine.profile.ProfileTestSupport.serverUser;
import static com.mingle.twine.profile.ProfileTestSupport.signUp;
import static com.mingle.twine.profile.ProfileTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * D1 sections: an edit in a section view model marks the section changed, hands the edited user
 * over, and the save the screen makes (BaseSaveFragment.updateUser: the session helper's updateUser)
 * reaches the server. No screen of the first commit opens the sections, so the test plays the
 * screen: it takes the handed-over user, saves it and reports the result back.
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
        TestObserver<User> saving = TwineApplication.getInstance().getAppComponent().sessionHelper().updateUser(user).test();
        waitFor("the save", 10, () -> saving.valueCount() > 0 || saving.errorCount() > 0);
        saving.assertNoErrors();
    }

    @Test
    public void aLifestyleEditIsSavedOnTheServer() throws Exception {
        User me = signUp("lifestyle@example.com");
        EditProfileLifestyleViewModel viewModel = new EditProfileLifestyleViewModel(TwineApplication.getInstance(), new UserRepository());
        viewModel.setDrink(new UserProfileProperty("socially", "Socially"));
        assertEquals(Boolean.TRUE, viewModel.getHasChangesEvent().getValue());

        viewModel.submitIfChanged();
        save(viewModel.getSaveEvent().getValue());
        viewModel.onSaveResult(true, null);

        assertEquals(Boolean.FALSE, viewModel.getHasChangesEvent().getValue());
        assertEquals("socially", serverUser(me.getId()).getDrink().getKey());
    }

    @Test
    public void aHeightOutsideTheUsIsSavedInCentimetres() throws Exception {
        User me = signUp("basics@example.com");
        EditProfileBasicsViewModel viewModel = new EditProfileBasicsViewModel(TwineApplication.getInstance(), new UserRepository());
        viewModel.submitChanges();
        assertNull(viewModel.getSubmitEvent().getValue());

        viewModel.setHeight(172f);
        viewModel.submitChanges();
        save(viewModel.getSubmitEvent().getValue());

        User saved = serverUser(me.getId());
        assertEquals(172f, saved.getHeightCm(), 0f);
        assertEquals("cm", saved.getUnitsOfHeight());
    }
}
