/*
 * Checks the daily set of likes from load to send, against the local API. Three new members sign
 * in in turn, so Kai, who gets a photo, is the session member, and the view model loads a set that
 * must match page one of the feeds. A separate adapter, laid out in a plain activity, starts with
 * two offered members picked, and a tap on the second row unpicks it. The adapter's remaining ids
 * go to `sendLike`, and reloading both profiles shows only the kept member liked.
 */
package com.mingle.twine.discovery;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.repository.UserRepository;
import com.mingle.twine.viewmodels.DailySetOfLikeViewModel;
import com.mingle.twine.views.adapters.DailySetOfLikeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import static com.mingle.twine.discovery.DiscoveryTestSupport.await;
import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.userPause;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The daily set of likes loads the members the server offers; every member shown starts
 * picked, a tap unpicks one, and sending likes the picked ones on the server. No screen of the first
 * commit hosts the set, so the test holds its view model and shows its adapter in a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class DailySetOfLikeTest {

    @Test
    public void thePickedMembersOfTheDailySetAreLikedOnTheServer() throws Exception {
        TwineApplication app = startedApp();
        // Ida and Jon exist only to be offered; the test reads `offered.get(1)`, so fewer than two
        // offered members would fail below.
        signIn(app, newMember("Ida"));
        signIn(app, newMember("Jon"));
        // Signed in last, Kai is the member the set is loaded for and who sends the likes.
        DiscoveryTestSupport.withPhoto(signIn(app, newMember("Kai")));

        DailySetOfLikeViewModel viewModel = new DailySetOfLikeViewModel(app, new UserRepository());
        viewModel.loadDailySet();
        // `loadDailySet` answers asynchronously; `waitFor` runs the main looper until the live
        // data has a list.
        waitFor("the daily set", 10, () -> viewModel.getDailySetUsers().getValue() != null);
        List<User> set = viewModel.getDailySetUsers().getValue();
        // Page one of the feeds, read straight from the repository, is the reference: the set must
        // have the same size and the same first member.
        List<FeedUser> offered = await(TwineRepository.getInstance().getFeeds(1));
        assertEquals(offered.size(), set.size());
        assertTrue(set.size() >= 2);
        assertEquals(offered.get(0).getId(), set.get(0).getId());
        // After the load the loading flag must be back to false, not left null or true.
        assertEquals(Boolean.FALSE, viewModel.getLoadingStatus().getValue());

        FeedUser kept = offered.get(0);
        FeedUser dropped = offered.get(1);
        AtomicReference<Boolean> anyPicked = new AtomicReference<>();
        // The callback gets whether any member is still picked; it returns `Unit.INSTANCE` because
        // the adapter takes a Kotlin function.
        DailySetOfLikeAdapter adapter = new DailySetOfLikeAdapter(picked -> {
            anyPicked.set(picked);
            return Unit.INSTANCE;
        });
        // `setup()` runs the activity through create, start and resume, so the list gets a context
        // and a window to live in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setUsers(Arrays.asList(kept, dropped));
        // Without an explicit measure and a 1000 by 1000 layout the RecyclerView binds no rows,
        // and `getChildCount()` would be 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        assertEquals(Arrays.asList(kept.getId(), dropped.getId()), adapter.getLikedUserIds());

        // Advances the looper one second so the tap that follows is not dropped as too fast.
        userPause();
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(kept.getId()), adapter.getLikedUserIds());
        // TRUE because `kept` is still picked after `dropped` is unpicked.
        assertEquals(Boolean.TRUE, anyPicked.get());

        // Sends a new list copied from the adapter's picked ids, which at this point hold only
        // `kept`'s id.
        viewModel.sendLike(new ArrayList<>(adapter.getLikedUserIds()));
        waitFor("the likes' answer", 10, () -> viewModel.getLikeResult().getValue() != null);
        // The first element of the result pair must be true for the send to count as accepted.
        assertTrue(viewModel.getLikeResult().getValue().getFirst());
        assertTrue(card(kept.getId()).isLiked());
        assertFalse(card(dropped.getId()).isLiked());
    }

    /**
     * Loads one member's profile by id, passing the id as a one-string list, and returns the first
     * entry; a server error fails the test through `await`.
     */
    private static FeedUser card(int userId) {
        return await(TwineRepository.getInstance()
                .getUserProfileByUserId(java.util.Collections.singletonList(String.valueOf(userId)))).get(0);
    }
}
