/*
 * Robolectric tests for the rules the input bar depends on: trimming and the 500-character limit
 * for text, sending with the enter key, an emoji replacing a selected range, paging and word
 * filtering in GIF search, failure without an API key, and nothing recorded when the voice button
 * is released early. The UI cases reuse host, idle, await and touch from StickerInputBarTest. The
 * GIF cases call GiphyRepository directly against the local server and wait until its network
 * state settles.
 */
package com.mingle.sticker;

import static com.mingle.sticker.StickerInputBarTest.await;
import static com.mingle.sticker.StickerInputBarTest.host;
import static com.mingle.sticker.StickerInputBarTest.idle;
import static com.mingle.sticker.StickerInputBarTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import androidx.paging.PagedList;

import com.mingle.sticker.models.GiphyData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import app.sticker.GiphyRepository;
import app.sticker.ResourceIds;
import app.sticker.network.GiphyResult;
import app.sticker.network.Status;
import shared.core.common.utils.PreferenceUtils;

/** The rules the chat input bar's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StickerInputRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.StandInServer.start();
    }

    @Test
    public void textIsTrimmedAndLimited() {
        StickerHostActivity host = host();
        EditText text = host.inputBar.getEditTextMessage();
        View send = host.findViewById(ResourceIds.iv_send_message);

        // Text made only of spaces counts as empty: the button stays GONE and a click sends
        // nothing.
        text.setText("   ");
        assertEquals(View.GONE, send.getVisibility());
        send.performClick();
        assertTrue(host.sent.isEmpty());

        StringBuilder longText = new StringBuilder();
        // 501 characters, one over the limit: the click sends nothing, and the limit message goes
        // to onTextSubmitted.
        for (int i = 0; i < 501; i++) {
            longText.append('a');
        }
        text.setText(longText);
        send.performClick();
        assertTrue(host.sent.isEmpty());
        assertEquals("A message can have at most 500 characters.", host.notices.get(0));

        // With enter-to-send on, the IME send action sends the text as the button does, trimmed
        // the same way.
        host.inputBar.setEnterKeyToSend(true);
        text.setText(" by enter ");
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Index 0 is this message, because both earlier attempts were refused.
        assertEquals("by enter", host.sent.get(0).getTextContent());
    }

    @Test
    public void emojiReplacesTheSelection() {
        StickerHostActivity host = host();
        EditText text = host.inputBar.getEditTextMessage();
        text.setText("abcd");
        // Selects "bc" (from index 1 up to 3). The second grid cell's emoji replaces it and leaves
        // "a", the emoji, then "d".
        text.setSelection(1, 3);
        host.findViewById(ResourceIds.iv_emoji_toggle).performClick();
        idle();

        ((GridView) host.findViewById(ResourceIds.Emoji_GridView)).getChildAt(1).performClick();

        assertEquals("a\uD83D\uDE01d", text.getText().toString());
    }

    @Test
    public void gifSearchFiltersAndPages() throws Exception {
        // Sets the preference that holds the key; the failure test below empties the same
        // preference and gets a 401.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "PREFS_KEY_GIPHY_API_KEY", "stand-in-key");
        GiphyRepository repository = new GiphyRepository(RuntimeEnvironment.getApplication());

        // Trending: the first load asks for 20, scrolling to its end loads the remaining 5.
        GiphyResult<GiphyData> trending = observe(repository.search(""));
        // Done when a first page has arrived and the network state reports SUCCESS.
        await(() -> trending.getResults() != null && trending.getNetworkState().getStatus() == Status.SUCCESS);
        PagedList<GiphyData> pages = trending.getResults();
        assertEquals(20, pages.size());
        assertEquals("c4tN4p", pages.get(0).getId());
        // Reading around the last loaded index, 19, makes the paged list fetch the next page in
        // the background, so another await follows.
        pages.loadAround(19);
        await(() -> pages.size() == 25);

        // A search keeps only the entries with every word of the query.
        GiphyResult<GiphyData> found = observe(repository.search("good night"));
        await(() -> found.getResults() != null && found.getNetworkState().getStatus() == Status.SUCCESS);
        assertEquals(1, found.getResults().size());
        assertEquals("n1ght0", found.getResults().get(0).getId());

        GiphyResult<GiphyData> none = observe(repository.search("zebra"));
        await(() -> none.getResults() != null && none.getNetworkState().getStatus() == Status.SUCCESS);
        // A query that matches no entry still ends in SUCCESS, with an empty list.
        assertEquals(0, none.getResults().size());
    }

    @Test
    public void gifSearchWithoutKeyFails() throws Exception {
        // With an empty key the request fails, and the throwable's message carries the 401 status.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "PREFS_KEY_GIPHY_API_KEY", "");
        GiphyResult<GiphyData> result = observe(new GiphyRepository(RuntimeEnvironment.getApplication()).search("cat"));
        // The network state is checked for null first, because it may not be set before the
        // request starts.
        await(() -> result.getNetworkState() != null && result.getNetworkState().getStatus() == Status.FAILED);
        assertTrue(String.valueOf(result.getNetworkState().getThrowable()), result.getNetworkState().getThrowable().getMessage().contains("401"));
    }

    @Test
    public void voiceReleasedBeforeOneSecondRecordsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StickerHostActivity host = host();
        host.findViewById(ResourceIds.iv_record_audio).performClick();
        idle();
        View micro = host.findViewById(ResourceIds.iv_micro_recording);

        touch(micro, MotionEvent.ACTION_DOWN);
        // A hold of 500 ms, under one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(micro, MotionEvent.ACTION_UP);
        // Two more seconds of looper time show that nothing is sent later, and the timer text ends
        // up INVISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertTrue(host.sent.isEmpty());
        assertEquals(View.INVISIBLE, host.findViewById(ResourceIds.tv_time).getVisibility());
    }

    private static <T> GiphyResult<T> observe(GiphyResult<T> result) {
        // Observed so that it follows its sources, as the input bar's observers make it.
        result.observeForever(value -> { });
        // Returns the same object, so observe can wrap the search call in place.
        return result;
    }
}
