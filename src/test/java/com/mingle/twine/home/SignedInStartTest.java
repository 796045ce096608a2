/*
 * Checks the signed-in start and the main screen's navigation. The first test follows the launch
 * chain. It builds the launcher activity, then repeatedly takes the intent the front activity
 * started and builds that activity, until MainActivity is in front. It then inspects the tabs, the
 * overlay and the unread count. The second test builds the main screen directly, clicks its
 * bottom-navigation items, and reads the next started activity after each item that opens another
 * screen.
 */
package com.mingle.twine.home;

import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.fragments.HomeTabsFragment;
import com.mingle.twine.fragments.MeetFragment;
import com.mingle.twine.models.Notification;
import com.mingle.twine.room.TwineRoomRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** With a stored login, the app's start reaches the main screen, which shows the home tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class SignedInStartTest {

    @Test
    public void signedInStartReachesMainActivityShowingTheHomeTabs() throws Exception {
        TwineApplication app = startedApp();
        signIn(app, newMember("Stella"));
        // Two notices not yet read and one read are stored from before: the start counts the two.
        com.mingle.twine.CoreTestSupport.clearDatabase();
        for (boolean read : new boolean[]{false, false, true}) {
            Notification notice = new Notification();
            notice.setMessage("Someone likes you");
            notice.setNotificationInfo(new Notification.NotificationInfo("like"));
            notice.setRead(read);
            // blockingGet waits for each insert, so all three notices are stored before the
            // launcher is built.
            TwineRoomRepository.insertNotificationAsync(notice).blockingGet();
        }
        // The user allows what the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);

        // The launcher, then each screen it starts, as the system would start them.
        AtomicReference<Activity> front = new AtomicReference<>(Robolectric.buildActivity(SplashScreenActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get());
        // Each check builds at most one activity: it takes the front activity's next started
        // intent and, if the intent names a component, builds that class with the intent and makes
        // it the new front.
        waitFor("the main screen", 20, () -> {
            Intent next = shadowOf(front.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    // Class.forName resolves the component's class name, and asSubclass throws if
                    // the class is not an Activity.
                    front.set(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get());
                } catch (ClassNotFoundException e) {
                    // A component class that can't be loaded fails the test at once instead of
                    // letting the wait go on.
                    throw new AssertionError(e);
                }
            }
            return front.get() instanceof MainActivity;
        });

        MainActivity main = (MainActivity) front.get();
        assertEquals(R.id.tab_action_home, main.getBottomNavigationView().getSelectedItemId());
        assertTrue(main.getCurrentFragment() instanceof HomeTabsFragment);
        HomeTabsFragment tabs = (HomeTabsFragment) main.getCurrentFragment();
        waitFor("the meet page", 10, () -> tabs.getMeetFragment() instanceof MeetFragment);
        // The tab titles are read by position, as TextView children of the indicator.
        ViewGroupTexts texts = new ViewGroupTexts(tabs.getView().findViewById(R.id.tabIndicator));
        assertEquals("Meet", texts.at(0));
        assertEquals("Who's online", texts.at(1));
        assertEquals("Viewed me", texts.at(2));
        assertNotNull(tabs.getWhoOnlineFragment());
        // The overlay is gone for a member who is not hidden from search, in contrast to the
        // hidden case in HiddenFeedTest.
        assertEquals(View.GONE, tabs.getView().findViewById(R.id.overlay).getVisibility());
        // Two of the three stored notices are unread, so the count to wait for is 2.
        waitFor("the two unread notices counted", 10, () -> AppPreferences.getNotificationCount(app) == 2);
    }

    @Test
    public void mainScreenOpensTheInboxTabAndTheNotificationsAndAccountScreens() throws Exception {
        TwineApplication app = startedApp();
        signIn(app, newMember("Nora"));
        org.robolectric.android.controller.ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
        MainActivity main = controller.get();
        HomeTestSupport.homeTabs(main);

        // The inbox item switches the content within this activity, so isShowingInbox is asserted
        // right after the click.
        main.findViewById(R.id.tab_action_inbox).performClick();
        assertTrue(main.isShowingInbox());
        main.findViewById(R.id.tab_action_notifications).performClick();
        // Notifications and account are checked through the next started intent, which names the
        // activity each item opened.
        assertEquals(com.mingle.twine.activities.NotificationsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tab_action_account).performClick();
        assertEquals(com.mingle.twine.activities.AccountSettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The selection stays on inbox, so the two items that started other screens did not move
        // it.
        assertEquals(R.id.tab_action_inbox, main.getBottomNavigationView().getSelectedItemId());
        controller.pause().stop().destroy();
    }

    /** The tab titles in the indicator. */
    private static final class ViewGroupTexts {
        private final android.view.ViewGroup group;

        ViewGroupTexts(android.view.ViewGroup group) {
            this.group = group;
        }

        String at(int index) {
            // The child at the index is cast to TextView, so an indicator child of any other type
            // fails the test with a ClassCastException.
            return ((TextView) group.getChildAt(index)).getText().toString();
        }
    }
}
