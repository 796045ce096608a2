package com.mingle.twine.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.PlaceSearchActivity;
import com.mingle.twine.fragments.PlaceSearchFragment;
import com.mingle.twine.models.Place;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The place search screen: typed name, the country's matching places listed, the pick returned. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlaceSearchTest {

    /**
     * Started once for the class, before any activity exists.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        standin.StandInServer.start();
    }

    @Test
    public void searchesAndReturnsPickedPlace() throws Exception {
        PlaceSearchActivity activity = Robolectric.buildActivity(PlaceSearchActivity.class,
                PlaceSearchActivity.createIntent(RuntimeEnvironment.getApplication(), "DE")).setup().get();
        // Runs what setup posted to the main looper before the text is typed.
        idle();
        ((EditText) activity.findViewById(R.id.searchText)).setText("Ham");
        RecyclerView list = activity.findViewById(R.id.placeList);
        // Polls for up to 10 seconds: each round sleeps 50 ms of real time for the background
        // search, then advances the looper 50 ms so its results can be delivered.
        long end = System.currentTimeMillis() + 10_000;
        while (list.getAdapter().getItemCount() == 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView makes its row views only during layout, so the list is measured and laid
        // out at 480 by 800 before row 0 can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();

        // The result code and result intent are read from the activity's shadow.
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Place place = (Place) shadow.getResultIntent().getSerializableExtra(PlaceSearchFragment.EXTRA_PLACE);
        assertEquals("Hamburg", place.getName());
        assertEquals("Hamburg, Germany", place.getLocation());
        assertTrue(activity.isFinishing());
    }

    /**
     * Advances the paused main looper's clock by 50 ms and runs every task due within that span,
     * delayed ones included.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
