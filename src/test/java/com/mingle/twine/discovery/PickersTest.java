/*
 * Opens the items-selection screen through an intent carrying a type extra, then checks the result
 * it hands back. The first test reads the signed-in member's channel ethnicities, clicks the
 * second row, and expects RESULT_OK with that item's id under the new-ethnicity key. The second
 * test leaves with nothing picked and expects RESULT_CANCELED. Both read the result only after
 * onBackPressed.
 */
package com.mingle.twine.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers screen (as the profile editor opens it) lists the channel's choices and gives back the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class PickersTest {

    @Test
    public void theEthnicityPickerGivesBackThePickedEthnicity() throws Exception {
        TwineApplication app = startedApp();
        User me = signIn(app, newMember("Ines"));
        List<AvailableItem> ethnicities = me.getChannelSettings().getEthnicities();
        // At least two choices are needed because the test clicks index 1; with a single choice
        // that row would not exist.
        assertTrue(ethnicities.size() > 1);

        Intent intent = new Intent(app, ItemsSelectionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt(ItemsSelectionActivity.KEY_TYPE, 6);
        // The current value is put in explicitly as null, unlike the second test, which leaves
        // this extra out entirely.
        extras.putString(ItemsSelectionActivity.KEY_CURRENT_ETHNICITY, null);
        intent.putExtras(extras);
        ActivityController<ItemsSelectionActivity> controller =
                Robolectric.buildActivity(ItemsSelectionActivity.class, intent).setup();
        ItemsSelectionActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.listView);
        // Matching counts show the adapter lists the channel's choices. The result check below
        // also relies on row i matching ethnicities.get(i).
        waitFor("the choices", 5, () -> list.getAdapter() != null && list.getAdapter().getCount() == ethnicities.size());
        // performItemClick needs a row view, so getView builds one for position 1 with no recycled
        // view. The value 1 is passed as both the position and the id.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        // The result code and intent are read only after leaving, because that is when this
        // screen's result is checked.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ethnicities.get(1).getId(),
                shadowOf(activity).getResultIntent().getStringExtra(ItemsSelectionActivity.KEY_NEW_ETHNICITY));
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingASingleChoicePickerWithNothingPickedGivesNoResult() throws Exception {
        TwineApplication app = startedApp();
        signIn(app, newMember("Kira"));
        Intent intent = new Intent(app, ItemsSelectionActivity.class);
        Bundle extras = new Bundle();
        extras.putInt(ItemsSelectionActivity.KEY_TYPE, 6);
        intent.putExtras(extras);
        ActivityController<ItemsSelectionActivity> controller =
                Robolectric.buildActivity(ItemsSelectionActivity.class, intent).setup();
        ItemsSelectionActivity activity = controller.get();
        // No row is clicked before leaving, so this checks the nothing-picked path.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        controller.pause().stop().destroy();
    }
}
