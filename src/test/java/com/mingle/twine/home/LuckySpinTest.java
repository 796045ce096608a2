package com.mingle.twine.home;

import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.serverUser;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.userPause;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.dialogs.ClaimTimeMapper;
import com.mingle.twine.models.response.LuckySpinClaimResponse;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.dialogs.LuckySpinDialog;
import com.mingle.twine.dialogs.PulseDialog;
import com.mingle.twine.models.User;
import com.mingle.twine.net.pusher.PusherManager;
import com.mingle.twine.utils.AppEventBus;

import io.reactivex.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.PusherService;

/**
 * A new member's meet tab offers the lucky spin once the tutorial is closed; the spin lands on the
 * stand-in's reward, the claim adds it to the account there, and the countdown to the next spin shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class LuckySpinTest {

    @Test
    public void theMeetTabOffersTheSpinAndTheClaimedRewardReachesTheServer() throws Exception {
        TwineApplication app = startedApp();
        for (String size : new String[] {"w320dp-h470dp", "w360dp-h740dp"}) {
            RuntimeEnvironment.setQualifiers(size);
            com.mingle.twine.CoreTestSupport.forgetDialogQueue();
            // The stand-in's first reward for member n is reward n % 6 of its seed: reward 2 is "1 lucky point".
            User me = signIn(app, newMember("Lucky"));
            while (me.getId() % 6 != 2) {
                me = signIn(app, newMember("Lucky"));
            }
            User before = serverUser(me);
            // The member's realtime channel, as the signed-in app keeps it.
            int myId = me.getId();
            app.startSyncManager();
            PusherManager.getInstance(app).subscribeUserChannel();
            waitFor("the channel subscription", 10, () -> PusherService.running().hasSubscriber("user_" + myId));

            ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
            MainActivity main = controller.get();
            HomeTestSupport.homeTabs(main);
            // On the first start the meet tab's tutorial comes first; closing it brings the spin.
            if (size.startsWith("w320")) {
                waitFor("the tutorial", 10, () -> pulse(main) != null);
                pulse(main).dismiss();
            }
            waitFor("the lucky spin", 10, () -> AppEventBus.getInstance().getCurrentDialog() instanceof LuckySpinDialog);
            DialogFragment spin = AppEventBus.getInstance().getCurrentDialog();
            View root = spin.getView();
            View button = root.findViewById(R.id.btnSpin);
            waitFor("the wheel", 20, () -> button.getVisibility() == View.VISIBLE && button.isEnabled());

            userPause();
            com.mingle.twine.CoreTestSupport.tap(button);
            TextView next = root.findViewById(R.id.tvNextSpin);
            waitFor("the countdown", 30, () -> next.getText().toString().startsWith("Next spin in"));

            assertEquals(size, before.getLuckyPoint() + 1, serverUser(me).getLuckyPoint());
            // The open dialog counts the point from the server's notice.
            TextView points = root.findViewById(R.id.tvPoint);
            waitFor("the won point", 10, () -> "1".equals(points.getText().toString()));
            spin.dismiss();
            com.mingle.twine.CoreTestSupport.forgetDialogQueue();
        }
    }

    @Test
    public void aClaimWithoutTheNextSpinTimeFailsNothingAndStartsNoCountdown() {
        // As onSpinFinished maps the claim's answer.
        Single.just(new LuckySpinClaimResponse()).map(ClaimTimeMapper.INSTANCE).test()
                .assertNoErrors()
                .assertValue(next -> next <= System.currentTimeMillis());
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
