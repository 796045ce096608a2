package com.mingle.twine.home;

import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.serverUser;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.userPause;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.dialogs.LuckySpinDialog;
import com.mingle.twine.dialogs.PulseDialog;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.AppEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * F6: a new member's meet tab offers the lucky spin once the tutorial is closed; the spin lands on the
 * stand-in's reward, the claim adds it to the account there, and the countdown to the next spin shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class LuckySpinTest {

    @Test
    public void theMeetTabOffersTheSpinAndTheClaimedRewardReachesTheServer() throws Exception {
        TwineApplication app = startedApp();
        com.mingle.twine.CoreTestSupport.forgetDialogQueue();
        User me = signIn(app, newMember("Lucky"));
        User before = serverUser(me);

        ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
        MainActivity main = controller.get();
        HomeTestSupport.homeTabs(main);
        // The meet tab's tutorial comes first; closing it brings the spin.
        waitFor("the tutorial", 10, () -> pulse(main) != null);
        pulse(main).dismiss();
        waitFor("the lucky spin", 10, () -> AppEventBus.getInstance().getCurrentDialog() instanceof LuckySpinDialog);
        DialogFragment spin = AppEventBus.getInstance().getCurrentDialog();
        View root = spin.getView();
        View button = root.findViewById(R.id.btnSpin);
        waitFor("the wheel", 20, () -> button.getVisibility() == View.VISIBLE && button.isEnabled());

        userPause();
        button.performClick();
        TextView next = root.findViewById(R.id.tvNextSpin);
        waitFor("the countdown", 30, () -> next.getText().toString().startsWith("Next spin in"));

        User after = serverUser(me);
        assertTrue(after.getCredits() > before.getCredits() || after.getLuckyPoint() > before.getLuckyPoint());
        spin.dismiss();
        com.mingle.twine.CoreTestSupport.forgetDialogQueue();
    }

    private static PulseDialog pulse(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PulseDialog) {
                return (PulseDialog) f;
            }
        }
        return null;
    }
}
