/*
 * Shared steps for the home tests. mainScreen builds and sets up MainActivity, and homeTabs waits
 * until that activity's current fragment is the home tabs with a meet page. find walks a view tree
 * for the first view of a given type. Tests call mainScreen first and pass its activity to
 * homeTabs.
 */
package com.mingle.twine.home;

import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.fragments.HomeTabsFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen as SignedInBaseActivity opens it for a signed-in member, and lookups in its views. */
final class HomeTestSupport {

    private HomeTestSupport() {
    }

    static ActivityController<MainActivity> mainScreen(TwineApplication app) {
        Intent intent = new Intent(app, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK gives the screen a fresh task with nothing left under
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static HomeTabsFragment homeTabs(MainActivity activity) {
        // The wait also needs the meet page to exist, so callers can go straight on to
        // getMeetFragment().getView() without a null check.
        waitFor("the home tabs", 10, () -> activity.getCurrentFragment() instanceof HomeTabsFragment
                && ((HomeTabsFragment) activity.getCurrentFragment()).getMeetFragment() != null);
        return (HomeTabsFragment) activity.getCurrentFragment();
    }

    /** The first view of the type under root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
