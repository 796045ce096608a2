/*
 * Walks a signed-up user through the profile editing screens, rebuilding each started activity
 * from the intent its caller launched. The first test goes from MainActivity's home tabs to
 * MyProfileActivity to EditProfileActivity. It types about, occupation and age, taps Save, and
 * polls serverUser until the server holds the new values and the unchanged name. The other tests
 * open the form directly with openForm. They check that a tag picked in AddTagActivity and
 * returned as a result is saved, and that a cancelled tag picker leaves the form open. They also
 * check that the location icon requests fine location, and that the language, ethnicity, religion
 * and tag rows open their pickers with the expected type, even on a small screen where rows must
 * be scrolled into view.
 */
package com.mingle.twine.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.AddTagActivity;
import com.mingle.twine.activities.EditProfileActivity;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.fragments.HomeTabsFragment;
import com.mingle.twine.fragments.ItemsSelectionFragment2;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class EditProfileTest {

    @After
    public void signOut() {
        ProfileTestSupport.signOut();
    }

    @Test
    public void editedAboutAndOccupationAreSavedOnTheServer() throws Exception {
        User me = ProfileTestSupport.signUp("edit1@example.org");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(TwineApplication.getInstance(), MainActivity.class)).setup().get();
        // Waits until the current fragment is HomeTabsFragment and its who-online child exists,
        // because the profile button tapped below belongs to that child.
        ProfileTestSupport.waitFor("the home tabs", 10, () -> main.getCurrentFragment() instanceof HomeTabsFragment
                && ((HomeTabsFragment) main.getCurrentFragment()).getWhoOnlineFragment() != null);
        HomeTabsFragment tabs = (HomeTabsFragment) main.getCurrentFragment();
        ProfileTestSupport.tap(((ViewGroup) tabs.getView().findViewById(R.id.tabIndicator)).getChildAt(1));
        ProfileTestSupport.tap(tabs.getWhoOnlineFragment().getView().findViewById(R.id.profileButton));
        Intent mine = shadowOf(main).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), mine.getComponent().getClassName());
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, mine).setup().get();
        // inBar returns null when the item is not shown, so a hidden edit item makes this tap
        // fail.
        ProfileTestSupport.tap(inBar(profile, R.id.action_edit_profile));
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(EditProfileActivity.class.getName(), opened.getComponent().getClassName());

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, opened).setup().get();
        // Waits until the form shows the signed-up user's name, so the typing below happens on a
        // filled form.
        ProfileTestSupport.waitFor("the form with the name", 5,
                () -> "Ann".equals(((EditText) edit.findViewById(R.id.etName)).getText().toString()));
        ((EditText) edit.findViewById(R.id.etAboutYou)).setText("Cook and hiker");
        ((EditText) edit.findViewById(R.id.etOccupation)).setText("Teacher");
        ((EditText) edit.findViewById(R.id.etAge)).setText("30");
        // Waits until the Save item is present and shown in the toolbar before tapping it.
        ProfileTestSupport.waitFor("Save in the bar", 5, () -> inBar(edit, R.id.action_save) != null);
        ProfileTestSupport.tap(inBar(edit, R.id.action_save));
        ProfileTestSupport.waitFor("the save's request to go out", 3, () -> true);
        // The new occupation is polled as the sign that the save arrived; about and name are then
        // each checked once.
        ProfileTestSupport.waitFor("the profile on the server", 10,
                () -> "Teacher".equals(serverUser(me).getOccupation()));
        assertEquals("Cook and hiker", serverUser(me).getAboutYou());
        // The name was not edited, so the server must still have the signed-up value.
        assertEquals("Ann", serverUser(me).getName());
    }

    /** The shown view of a menu item in the screen's toolbar, or null. */
    private static View inBar(Activity activity, int itemId) {
        // Searches only inside the toolbar. isShown requires the item and all its ancestors to be
        // visible, so an item that is absent or hidden gives null.
        View item = activity.findViewById(R.id.toolbar).findViewById(itemId);
        return item != null && item.isShown() ? item : null;
    }

    @Test
    public void aTagPickedFromTheChannelsTagsIsSavedWithTheProfile() throws Exception {
        User me = ProfileTestSupport.signUp("edit2@example.org");
        EditProfileActivity edit = openForm();
        ProfileTestSupport.waitFor("the form", 5, () -> edit.findViewById(R.id.itemTags) != null);
        ProfileTestSupport.tap(edit.findViewById(R.id.itemTags));
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(AddTagActivity.class.getName(), picker.intent.getComponent().getClassName());

        AddTagActivity tags = Robolectric.buildActivity(AddTagActivity.class, picker.intent).setup().get();
        RecyclerView suggestions = tags.findViewById(R.id.recyclerView);
        ProfileTestSupport.waitFor("the channel's tags", 5,
                () -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() >= 5);
        // Runs a second of main-looper time so work posted to the list is done before the manual
        // layout.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 800, 1200);
        // The manual 800 by 1200 layout creates the holder for position 0; that row's tag is its
        // Label, whose name is later compared with the server's.
        View first = suggestions.findViewHolderForAdapterPosition(0).itemView;
        String picked = ((Label) first.getTag()).getName();
        first.performClick();
        tags.onBackPressed();
        // Pressing back must end the picker with RESULT_OK and EXTRA_LABELS holding one label,
        // since one row was tapped.
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        assertEquals(1, ((java.util.List<?>) shadowOf(tags).getResultIntent().getSerializableExtra("EXTRA_LABELS")).size());

        // The picker's result intent is delivered to the form by hand, as if the picker had
        // returned it.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        ProfileTestSupport.waitFor("the picked tags to reach the form", 2, () -> true);
        // clickMenuItem calls the Save menu item directly, without needing its view in the
        // toolbar.
        shadowOf(edit).clickMenuItem(R.id.action_save);
        ProfileTestSupport.waitFor("the save's requests to go out", 3, () -> true);
        ProfileTestSupport.waitFor("the tag on the server", 10, () -> {
            java.util.List<Label> labels = serverUser(me).getLabels();
            // The server must hold exactly one label, named as the tapped row was; null labels
            // count as not saved yet.
            return labels != null && labels.size() == 1 && picked.equals(labels.get(0).getName());
        });
    }

    @Test
    public void theTagScreenClosedWithoutAResultKeepsTheForm() throws Exception {
        ProfileTestSupport.signUp("edit5@example.org");
        EditProfileActivity edit = openForm();
        ProfileTestSupport.waitFor("the form", 5, () -> edit.findViewById(R.id.itemTags) != null);
        ProfileTestSupport.tap(edit.findViewById(R.id.itemTags));
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        // A cancelled result with no data intent must not close the form.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theLocationButtonAsksForTheLocationPermission() throws Exception {
        ProfileTestSupport.signUp("edit6@example.org");
        EditProfileActivity edit = openForm();
        ProfileTestSupport.waitFor("the form", 5, () -> edit.findViewById(R.id.ivLocation) != null);
        ProfileTestSupport.tap(edit.findViewById(R.id.ivLocation));
        // The last runtime permission request must ask for fine location only, one permission in
        // the list.
        ShadowActivity.PermissionsRequest request = shadowOf(edit).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(request.requestedPermissions));
    }

    // Text is measured as on a device, so whether the row lies in the window (unscrolled) depends on it.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLanguagesRowOpensItsPickerWhileNoneAreSet() throws Exception {
        ProfileTestSupport.signUp("edit3@example.org");
        EditProfileActivity edit = openForm();
        ProfileTestSupport.waitFor("the form with the name", 5,
                () -> "Ann".equals(((EditText) edit.findViewById(R.id.etName)).getText().toString()));
        // A person taps a while after the form opens (its rows drop clicks that come too fast).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CoreTestSupport.tap(edit.findViewById(R.id.itemISpeak));
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(ItemsSelectionActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The languages row must pass type 7 under KEY_TYPE; -1 is the default when the extra is
        // missing.
        assertEquals(7, picker.intent.getIntExtra(ItemsSelectionActivity.KEY_TYPE, -1));
        ItemsSelectionActivity languages = Robolectric.buildActivity(ItemsSelectionActivity.class, picker.intent).setup().get();
        // The picker has built its list screen once ItemsSelectionFragment2 sits in the content
        // container.
        ProfileTestSupport.waitFor("the language list", 5, () -> languages.getSupportFragmentManager()
                .findFragmentById(R.id.layoutContent) instanceof ItemsSelectionFragment2);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLowerRowsScrollInAndOpenTheirPickersOnASmallScreen() throws Exception {
        ProfileTestSupport.signUp("edit4@example.org");
        EditProfileActivity edit = openForm();
        ProfileTestSupport.waitFor("the form with the name", 5,
                () -> "Ann".equals(((EditText) edit.findViewById(R.id.etName)).getText().toString()));
        // Each pair is a row id and the KEY_TYPE its picker must get. For example,
        // {R.id.itemReligion, 1} expects ItemsSelectionActivity with type 1. The -1 marks the tags
        // row, which opens AddTagActivity, where getIntExtra falls back to -1.
        int[][] rows = {{R.id.itemEthnicity, 6}, {R.id.itemISpeak, 7}, {R.id.itemReligion, 1}, {R.id.itemTags, -1}};
        for (int[] row : rows) {
            View item = edit.findViewById(row[0]);
            // As a drag would: the form scrolls the row into the window.
            item.requestRectangleOnScreen(new Rect(0, 0, item.getWidth(), item.getHeight()), true);
            // Runs a second of main-looper time after the scroll so the row has settled and
            // accepts the tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            CoreTestSupport.tap(item);
            // Each pass reads the next launch from the queue, so a row whose tap starts nothing
            // fails on assertNotNull.
            ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
            assertNotNull(picker);
            assertEquals(row[1] < 0 ? AddTagActivity.class.getName() : ItemsSelectionActivity.class.getName(),
                    picker.intent.getComponent().getClassName());
            // The assertion runs for the tags row as well, where both sides are -1.
            assertEquals(row[1], picker.intent.getIntExtra(ItemsSelectionActivity.KEY_TYPE, -1));
        }
    }

    /** The edit form as the profile screen opens it. */
    private static EditProfileActivity openForm() {
        // Set up through resume with an explicit intent that carries no extras.
        return Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(TwineApplication.getInstance(), EditProfileActivity.class)).setup().get();
    }

    /**
     * Wraps the checked exception from ProfileTestSupport.serverUser in an AssertionError so this
     * can be called inside waitFor lambdas and fails the test when it throws.
     */
    private static User serverUser(User me) {
        try {
            return ProfileTestSupport.serverUser(me.getId());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
