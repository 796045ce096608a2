/*
 * Exercises the about-me and icebreaker generator view models against the server. Keywords go in;
 * LiveData for loading, a has-suggestions flag and the suggestion list come out, and that list
 * must equal what the server stored for the member. A chosen suggestion is then driven through
 * AiSuggestionsAdapter inside a RecyclerView laid out by hand in a plain Activity, checking which
 * row is marked as selected and which suggestion the Use button reports. Each test signs up a new
 * member, and tearDown signs out.
 */
package com.mingle.twine.profile;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.AiGeneratedContent;
import com.mingle.twine.models.User;
import com.mingle.twine.repository.UserRepository;
import com.mingle.twine.viewmodels.ai.AboutMeGeneratorViewModel;
import com.mingle.twine.viewmodels.ai.IcebreakerGeneratorViewModel;
import com.mingle.twine.views.adapters.AiSuggestionsAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.mingle.twine.profile.ProfileTestSupport.serverUser;
import static com.mingle.twine.profile.ProfileTestSupport.signUp;
import static com.mingle.twine.profile.ProfileTestSupport.tap;
import static com.mingle.twine.profile.ProfileTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The writing helpers ask the server for about-me suggestions and icebreakers from keywords,
 * show what it wrote, and one is chosen from the suggestions list. No screen of the first commit
 * opens them, so the test holds the view models and shows AiSuggestionsAdapter in a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class WritingHelpersTest {

    @After
    public void tearDown() {
        ProfileTestSupport.signOut();
    }

    @Test
    public void aboutMeSuggestionsComeFromTheServerAndOneIsChosen() throws Exception {
        User me = signUp("writer@example.com");
        AboutMeGeneratorViewModel viewModel = new AboutMeGeneratorViewModel(TwineApplication.getInstance(), new UserRepository());
        // Before any request the flag already holds false; assertFalse unboxes the value, so a
        // null flag would throw rather than fail.
        assertFalse(viewModel.getHasSuggestions().getValue());

        viewModel.generateSuggestions(new ArrayList<>(Arrays.asList("hiking", "jazz")));
        // Boolean.TRUE.equals keeps the condition false while the value is still null.
        waitFor("the suggestions", 10, () -> Boolean.TRUE.equals(viewModel.getHasSuggestions().getValue()));
        List<AiGeneratedContent.Suggestion> shown = viewModel.getSuggestions().getValue();
        List<AiGeneratedContent.Suggestion> kept = serverUser(me.getId()).getAboutMeSuggestions().getSuggestions();
        // The shown list must equal the member's stored suggestions on the server. For the
        // keywords hiking and jazz there must be three, and the first must mention hiking.
        assertEquals(kept, shown);
        assertEquals(3, shown.size());
        assertTrue(shown.get(0).getContent().contains("hiking"));
        // Loading must be back to FALSE once the suggestions have arrived.
        assertEquals(Boolean.FALSE, viewModel.getLoading().getValue());

        AtomicReference<AiGeneratedContent.Suggestion> chosen = new AtomicReference<>();
        // chosen::set is the adapter's pick callback; the AtomicReference lets the lambda record
        // the pick for the final assertion.
        AiSuggestionsAdapter adapter = new AiSuggestionsAdapter(shown, chosen::set);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // With no real window the list does not lay itself out, so measuring and laying it out at
        // 1000 by 2000 creates the row views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // View type 1 marks the selected row; right after the first bind, row 0 has it.
        assertEquals(1, adapter.getItemViewType(0));
        // Tapping the second row moves the selection. The list is laid out again so the rows
        // rebind, after which row 1 has type 1 and row 0 has type 0.
        tap(list.getChildAt(1));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(shown.get(1), adapter.getSelectedSuggestion());
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(0));
        // The third row's Use button reports that row's suggestion through the callback, even
        // though row 1 is the selected one.
        tap(list.getChildAt(2).findViewById(com.mingle.EuropianMingle.R.id.btnUse));
        assertEquals(shown.get(2), chosen.get());
    }

    @Test
    public void aDeletedIcebreakerLeavesTheServerAndTheList() throws Exception {
        User me = signUp("breaker@example.com");
        IcebreakerGeneratorViewModel viewModel = new IcebreakerGeneratorViewModel(TwineApplication.getInstance(), new UserRepository());
        viewModel.generateIcebreakers(new ArrayList<>(Arrays.asList("travel")));
        waitFor("the icebreakers", 10, () -> Boolean.TRUE.equals(viewModel.getHasIcebreakers().getValue()));
        AiGeneratedContent.Suggestion first = viewModel.getIcebreakers().getValue().get(0);

        viewModel.deleteIcebreaker(first);
        // Deleting is asynchronous; the test waits until two icebreakers are left in the view
        // model's list.
        waitFor("the delete", 10, () -> viewModel.getIcebreakers().getValue().size() == 2);
        List<AiGeneratedContent.Suggestion> kept = serverUser(me.getId()).getIcebreakerSuggestions().getSuggestions();
        // The remaining list must match the icebreakers the server keeps, and the deleted one must
        // be gone from both.
        assertEquals(viewModel.getIcebreakers().getValue(), kept);
        assertFalse(kept.contains(first));
    }

    @Test
    public void noKeywordsAsksNothing() throws Exception {
        signUp("quiet@example.com");
        AboutMeGeneratorViewModel viewModel = new AboutMeGeneratorViewModel(TwineApplication.getInstance(), new UserRepository());
        // With an empty keyword list the results are checked at once, without waiting: loading is
        // FALSE and the suggestion list is empty.
        viewModel.generateSuggestions(new ArrayList<>());
        assertEquals(Boolean.FALSE, viewModel.getLoading().getValue());
        assertTrue(viewModel.getSuggestions().getValue().isEmpty());
    }
}
