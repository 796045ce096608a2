/*
 * Checks the blocked users screen against the test server. Ann blocks Bob through the repository,
 * logs in again, and connects the inbox before the activity opens. The test waits for Bob's single
 * row and taps its unblock button. It then waits for the empty view and logs in once more to read
 * Ann's blocked ids as the server holds them.
 */
package com.mingle.twine.inboxui;

import static com.mingle.twine.inboxui.InboxUiTestSupport.await;
import static com.mingle.twine.inboxui.InboxUiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.InboxBlockedUsersActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The blocked users screen lists the members the user blocked and unblocks them on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class BlockedUsersScreenTest {

    @Test
    public void listsBlockedMembersAndUnblocksThem() throws Exception {
        InboxUiTestSupport.startedApp();
        User bob = InboxUiTestSupport.signUp("Bob");
        // Only Ann is signed in, so the block below is made as her.
        User ann = InboxUiTestSupport.signIn(InboxUiTestSupport.signUp("Ann"));
        // await blocks until the repository call completes, so the block is on the server before
        // the next login.
        await(TwineRepository.getInstance().blockUser(bob.getId()));
        // Logs in again so the app's signed-in user is the server's copy after the block, then
        // signs that user in.
        InboxUiTestSupport.signIn(await(TwineRepository.getInstance().loginWithEmail(ann.getEmail(), InboxUiTestSupport.PASSWORD)));
        InboxUiTestSupport.connectInbox(ann);

        ActivityController<InboxBlockedUsersActivity> controller =
                Robolectric.buildActivity(InboxBlockedUsersActivity.class).setup();
        InboxBlockedUsersActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Exactly one row is expected, since Bob is the only member Ann blocked.
        waitFor("Bob in the list", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tvName)).getText().toString());

        // The unblock button is inside Bob's row, so the click targets his entry.
        row.findViewById(R.id.btnUnblock).performClick();

        waitFor("the empty list", () -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        User onServer = await(TwineRepository.getInstance().loginWithEmail(ann.getEmail(), InboxUiTestSupport.PASSWORD));
        // A null blocked-id array is treated as empty, so either form from the server passes.
        assertArrayEquals(new int[0], onServer.getBlockedUserIds() == null ? new int[0] : onServer.getBlockedUserIds());
        controller.pause().stop().destroy();
    }
}
