package com.mingle.twine.inboxui;

import static com.mingle.twine.inboxui.InboxUiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.ReportReason;
import com.mingle.twine.models.User;
import com.mingle.twine.viewmodels.ReportReasonViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.TwineApiService;

/**
 * The report reasons of the channel settings lead the member through reason, sub-reason and
 * their own words, and the report reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class ReportReasonsTest {

    @Test
    public void reportsAMemberWithReasonSubReasonAndFreeText() throws Exception {
        InboxUiTestSupport.startedApp();
        User bob = InboxUiTestSupport.signUp("Bob");
        // Ann is signed in last, so she, not Bob, is the session's current user and the reporter.
        InboxUiTestSupport.signIn(InboxUiTestSupport.signUp("Ann"));
        ReportReasonViewModel reasons = new ReportReasonViewModel(TwineApplication.getInstance());

        reasons.loadReasonsForUser(bob.getId(), bob.getInboxUserId());
        // The reasons are read straight after loading, with no wait, so the test expects them set
        // by the time loadReasonsForUser returns; it expects two top-level reasons.
        List<ReportReason> offered = reasons.getGetReasons().getValue();
        assertEquals(2, offered.size());
        reasons.selectReason(offered.get(0));
        // The step counts up as the member moves on: 1 after a reason is picked, 2 after a
        // sub-reason, which is where the free text is asked for.
        assertEquals(1, (int) reasons.getGetStep().getValue().peekContent());
        reasons.selectSubReason(offered.get(0).getSubReasons().get(1));
        assertEquals(2, (int) reasons.getGetStep().getValue().peekContent());
        reasons.setFreeText("Uses photos of a friend of mine");
        reasons.submitReport(true);

        waitFor("the report sent", () -> reasons.getGetSubmitted().getValue().peekContent());
        String flagPath = "/v5/public_users/" + bob.getId() + "/flag";
        boolean reached = false;
        // Any POST in the whole log whose path ends in the flag path counts, so earlier requests
        // from sign-up do not matter.
        for (TwineApiService.Seen seen : TwineApiService.get().requests()) {
            reached |= seen.method.equals("POST") && seen.path.endsWith(flagPath);
        }
        assertTrue(reached);
        assertTrue(UserSession.getInstance().hasItem(bob.getId()));
    }
}
