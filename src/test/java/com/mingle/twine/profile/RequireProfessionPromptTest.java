/*
 * Sets up the prompt with a callback that records the picked property and saves it through the
 * session helper before returning. The test then picks the second profession row, saves it, and
 * checks that the server copy and the prompt's show rule both reflect the pick.
 */
package com.mingle.twine.profile;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.fragments.dialog.RequireDialogFragment;
import com.mingle.twine.fragments.dialog.RequireProfessionDialogFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserProfileProperty;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.observers.TestObserver;

import static com.mingle.twine.profile.ProfileTestSupport.serverUser;
import static com.mingle.twine.profile.ProfileTestSupport.signUp;
import static com.mingle.twine.profile.ProfileTestSupport.tap;
import static com.mingle.twine.profile.ProfileTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The profession prompt lists the channel's professions, turns its save on once one is picked,
 * and reports the pick for flag 3 to the callback that queued it. The test hosts the prompt on a
 * signed-in screen and, as RequireUserInfoDialog does on the answer, saves the profession on the
 * user through the app's save.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class RequireProfessionPromptTest {

    @After
    public void tearDown() {
        // Clears the session user so later tests start signed out.
        ProfileTestSupport.signOut();
    }

    @Test
    public void thePickedProfessionIsSavedOnTheServer() throws Exception {
        User me = signUp("worker@example.com");
        TwineApplication app = TwineApplication.getInstance();
        // A new member has no profession, so the prompt is due before the test starts.
        assertTrue(RequireProfessionDialogFragment.Companion.shouldShow(app));
        MyProfileActivity host = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(app, MyProfileActivity.class)).setup().get();

        // The anonymous callback can only capture effectively final locals, so the pick is passed
        // out through an AtomicReference.
        AtomicReference<UserProfileProperty> answer = new AtomicReference<>();
        RequireProfessionDialogFragment prompt = RequireProfessionDialogFragment.Companion.newInstance();
        prompt.setCallback(new RequireDialogFragment.RequireUserInfoDialogCallBack() {
            @Override public void onCancelled(int flag) { }
            @Override public void skip(int flag) { }
            @Override public void onTextSaved(int flag, String content) { }
            // The callback waits, running the main looper, until the save finishes. When the
            // prompt calls it from the save click, the assertions after tap(save) see both the
            // answer and the saved profession.
            @Override public void onPropertySaved(int flag, UserProfileProperty profileProperty) {
                assertEquals(3, flag);
                answer.set(profileProperty);
                User user = UserSession.getInstance().getCurrentUser();
                user.setProfession(profileProperty);
                TestObserver<User> saving = app.getAppComponent().sessionHelper().updateUser(user).test();
                waitFor("the save", 10, () -> saving.valueCount() > 0 || saving.errorCount() > 0);
                saving.assertNoErrors();
            }
        });
        prompt.show(host.getSupportFragmentManager(), "RequireUserInfoDialog");
        ShadowLooper.idleMainLooper();

        // getRootView climbs from a view inside the dialog to its top view, so the list and the
        // save button are both searched from there.
        View content = prompt.getDialog().findViewById(R.id.rvProfession).getRootView();
        RecyclerView professions = content.findViewById(R.id.rvProfession);
        professions.measure(0, 0);
        // The 1000 by 1000 layout is large enough for all four rows to be created as children, so
        // getChildAt(1) is the second profession.
        professions.layout(0, 0, 1000, 1000);
        assertEquals(4, professions.getAdapter().getItemCount());
        View save = content.findViewById(R.id.btnSave);
        // Save stays disabled until a profession is picked.
        assertFalse(save.isEnabled());
        tap(professions.getChildAt(1));
        assertTrue(save.isEnabled());
        tap(save);

        assertEquals("teacher", answer.get().getKey());
        assertEquals("teacher", serverUser(me.getId()).getProfession().getKey());
        // Once the profession is set, the prompt is no longer due.
        assertFalse(RequireProfessionDialogFragment.Companion.shouldShow(app));
    }
}
