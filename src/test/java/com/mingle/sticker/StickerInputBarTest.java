/*
 * Robolectric tests that use the input bar through StickerHostActivity the way a user would:
 * typing and sending text, picking an emoji, searching for and sending a GIF, and recording a
 * voice message. The main looper is paused, so each test moves it forward itself: idle for short
 * UI work, and await for work on other threads such as the debounced search and HTTP paging.
 * Results are checked on the host's recorded lists. The helpers host, idle, await and touch are
 * static and package-visible, so StickerInputRulesTest reuses them.
 */
package com.mingle.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.models.InputBarData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.common.util.StorageUtils;
import app.sticker.ResourceIds;

/** The chat input bar's jobs, hosted as the conversation screen hosts it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StickerInputBarTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the local HTTP server once for the class; the GIF test's results come from it.
        standin.StandInServer.start();
    }

    static StickerHostActivity host() {
        // setup() runs create, start and resume and makes the activity visible, so the fragment
        // transaction and the bar hand-over both happen inside this call.
        StickerHostActivity host = Robolectric.buildActivity(StickerHostActivity.class).setup().get();
        // Runs the work posted during setup, so the fragment's views and listeners are in place
        // before a test touches them.
        idle();
        return host;
    }

    static void idle() {
        // Moves the paused main looper's clock forward 50 ms and runs each task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the background work (debounce, paging, HTTP) run, idling the main looper meanwhile. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // A wall-clock limit of 10 s: the work runs on real threads, so moving the looper clock
        // alone cannot finish it.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real sleep gives background threads time to work; idle then delivers what they
            // posted to the main thread.
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void typesAndSendsText() {
        StickerHostActivity host = host();
        View send = host.findViewById(ResourceIds.iv_send_message);
        // The send button stays GONE while the text box is empty.
        assertEquals(View.GONE, send.getVisibility());

        // The leading and trailing spaces check trimming: two spaces before and one after are
        // dropped, leaving "Hello there".
        host.inputBar.getEditTextMessage().setText("  Hello there ");
        assertEquals(View.VISIBLE, send.getVisibility());
        // The click is handled synchronously, so sent already holds the message when performClick
        // returns.
        send.performClick();

        assertEquals(1, host.sent.size());
        assertEquals(InputBarData.Type.TEXT, host.sent.get(0).getType());
        assertEquals("Hello there", host.sent.get(0).getTextContent());
    }

    @Test
    public void opensEmojiPickerAndInsertsEmoji() {
        StickerHostActivity host = host();
        View frame = host.findViewById(ResourceIds.frame_sticker_content);
        // The sticker content frame starts GONE, and the emoji toggle makes it VISIBLE.
        assertEquals(View.GONE, frame.getVisibility());

        host.findViewById(ResourceIds.iv_emoji_toggle).performClick();
        idle();
        assertEquals(View.VISIBLE, frame.getVisibility());

        GridView grid = host.findViewById(ResourceIds.Emoji_GridView);
        assertTrue(grid.isShown());
        // The grid has children only after it has been laid out, which the idle after the toggle
        // allows.
        View first = grid.getChildAt(0);
        first.performClick();

        // The emoji from the first grid cell becomes the whole content of the empty text box.
        assertEquals("\uD83D\uDE00", host.inputBar.getEditTextMessage().getText().toString());
    }

    @Test
    public void searchesGifsAndSendsOne() throws Exception {
        StickerHostActivity host = host();
        RecyclerView list = host.findViewById(ResourceIds.recyclerGif);
        host.findViewById(ResourceIds.icon_gif).performClick();
        // The list becomes VISIBLE on the click itself, with no idle in between.
        assertEquals(View.VISIBLE, list.getVisibility());

        android.widget.EditText search = host.findViewById(ResourceIds.gifSearch);
        // Typing starts the search in the background; await waits until the adapter holds the 4
        // results the local server returns for this query.
        search.setText("cat");
        await(() -> list.getAdapter().getItemCount() == 4);
        // One more idle lets the list bind its view holders, so the holder at position 0 can be
        // found.
        idle();

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Clicking the first entry's image reports it through onGifSelected and hides the list
        // again.
        first.itemView.findViewById(com.mingle.sticker.R.id.giphy_image).performClick();

        assertEquals(1, host.gifs.size());
        GiphyData gif = host.gifs.get(0);
        assertEquals("c4tN4p", gif.getId());
        assertTrue(gif.getImages().getMobileImage().getUrl(),
                gif.getImages().getMobileImage().getUrl().startsWith("http://media.giphy.com/"));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void recordsVoiceMessage() {
        // Granted before the host starts, so pressing the record control does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StickerHostActivity host = host();
        host.findViewById(ResourceIds.iv_record_audio).performClick();
        idle();
        assertEquals(View.VISIBLE, host.findViewById(ResourceIds.sticker_voice_frame).getVisibility());

        View micro = host.findViewById(ResourceIds.iv_micro_recording);
        touch(micro, MotionEvent.ACTION_DOWN);
        // The looper clock moves 1000 ms here and 20 × 100 ms below, 3000 ms held in all, while
        // the asserted timer text and duration are 2.0 s and 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int tick = 0; tick < 20; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("2.0 s", ((android.widget.TextView) host.findViewById(ResourceIds.tv_time)).getText().toString());
        // Releasing the button ends the recording, and the voice message reaches sent without any
        // further idle.
        touch(micro, MotionEvent.ACTION_UP);

        assertEquals(1, host.sent.size());
        InputBarData voice = host.sent.get(0);
        assertEquals(InputBarData.Type.AUDIO, voice.getType());
        assertTrue(voice.getAudioPath(), voice.getAudioPath().startsWith(StorageUtils.getStorageDirectory(host)));
        assertTrue(voice.getAudioName().endsWith(".m4a"));
        assertEquals(2000, voice.getAudioDurationInMillisecond());
        // A plain voice message carries a flash duration of 0.
        assertEquals(0, voice.getFlashDuration());
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at point (1, 1) with no meta state; the view gets
        // the event directly, with no hit-testing by the window.
        MotionEvent event = MotionEvent.obtain(now, now, action, 1f, 1f, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }
}
