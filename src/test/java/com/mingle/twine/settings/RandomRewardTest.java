/*
 * Signs in, connects the inbox and opens the main screen, then asks TwineApiService to make a
 * random reward due for the member. It starts the sync manager and subscribes to the member's
 * realtime channel so the reward's notice arrives. topSheet checks AppEventBus for a showing
 * TopSheetDialog, and rewardRow scans the inbox list for the row named "You won a discount". The
 * test reads which discount the notice offers, finds the inbox row, taps the sheet to open the
 * reward screen, checks its discount and description against the notice, and follows "use it" to
 * Plus.
 */
package com.mingle.twine.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.PlusActivity;
import com.mingle.twine.activities.RandomRewardActivity;
import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.models.User;
import com.mingle.twine.net.pusher.PusherManager;
import com.mingle.twine.utils.AppEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.TwineApiService;

import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A random reward falling due while the member is signed in comes as the server's discount
 * notice: the main screen shows its top sheet and the inbox its reward row; the top sheet opens the
 * random reward screen with the server's discount, whose "use it" opens Plus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class RandomRewardTest {

    private static DialogFragment topSheet() {
        DialogFragment d = AppEventBus.getInstance().getCurrentDialog();
        // Returns null unless the current dialog is a top sheet whose Dialog exists and is
        // showing; callers poll until it is not null.
        return d instanceof TopSheetDialog && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
    }

    private static View rewardRow(RecyclerView list) {
        // A null list is allowed, so callers can pass a view not found yet; only the list's
        // current child views are searched.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // contentEquals compares the text whether the view holds a String or a styled
            // CharSequence.
            if (name != null && "You won a discount".contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aDueRewardShowsItsNoticeAndInboxRowAndOpensTheServersDiscount() throws Exception {
        // Cleared first so the top sheet found below is the reward's.
        com.mingle.twine.CoreTestSupport.forgetDialogQueue();
        User member = SettingsTestSupport.signedIn(SettingsTestSupport.newEmail("reward"), "secret12");
        TwineApplication app = TwineApplication.getInstance();
        com.mingle.twine.inboxui.InboxUiTestSupport.connectInbox(member);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TwineApiService.get().makeRandomRewardDue(member.getId());
        // The member's realtime channel, as the signed-in app keeps it.
        app.startSyncManager();
        PusherManager.getInstance(app).subscribeUserChannel();

        waitFor("the reward's top sheet", 10, () -> topSheet() != null);
        String notice = String.join("|", SettingsTestSupport.dialogTexts(topSheet().getDialog()));
        // One of the seed's rewards: 20% off coins or 30% off Plus.
        int percent = notice.contains("30% off Plus") ? 30 : 20;
        assertTrue(notice, notice.contains(percent == 30 ? "30% off Plus" : "20% off any coin package"));

        main.findViewById(R.id.tab_action_inbox).performClick();
        // The current fragment's view can be null while the tab switches, and rewardRow accepts
        // the null list its lookup may give.
        waitFor("the inbox's reward row", 10, () -> main.getCurrentFragment().getView() != null
                && rewardRow(main.getCurrentFragment().getView().findViewById(R.id.swipeRecyclerView)) != null);

        // A click on the sheet's root view opens the reward screen.
        topSheet().getView().performClick();
        Intent opened = SettingsTestSupport.nextStarted(main);
        assertEquals(RandomRewardActivity.class.getName(), opened.getComponent().getClassName());
        RandomRewardActivity reward = Robolectric.buildActivity(RandomRewardActivity.class, opened).setup().get();
        TextView discount = reward.findViewById(R.id.tvDiscount);
        waitFor("the reward", 10, () -> discount.getText().length() > 0);
        // The discount must read as the resource formatted with the percent, for example
        // tw_random_reward_discount with 30.
        assertEquals(reward.getString(R.string.tw_random_reward_discount, percent), discount.getText().toString());
        // The reward screen's description must appear within the joined texts of the notice.
        assertTrue(notice.contains(((TextView) reward.findViewById(R.id.tvDescription)).getText()));

        reward.findViewById(R.id.btnUseReward).performClick();
        Intent next = SettingsTestSupport.nextStarted(reward);
        assertEquals(PlusActivity.class.getName(), next.getComponent().getClassName());
    }
}
