/*
 * Builds a VideoController over a real VideoPlayer and a CustomExoPlayerView, records every
 * playback state and error the controller reports, and checks three things: playback waits for the
 * view's surface, an unreadable file stops with an error, and a screen pause and resume release
 * the player and let it play again. setUp gives each test a fresh controller and empty lists. In
 * paused looper mode the local waitFor drives the main looper.
 */
package com.mingle.twine.models.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.mingle.twine.views.scalableview.CustomExoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The camera's video preview: VideoController over VideoPlayer, joined as the preview screen joins them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoControllerTest {

    private Context context;
    private CustomExoPlayerView videoView;
    private VideoController controller;
    /**
     * Filled by the callback in the order the controller reports them; assertions compare whole
     * sequences.
     */
    private final List<PlayerState> states = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        videoView = new CustomExoPlayerView(context);
        controller = new VideoController(new VideoPlayer(context), videoView);
        // Registered before any load, so the first state reported is captured.
        controller.addPlayerCallback(new IPlayer.SimplePlayerCallback() {
            @Override
            public void onPlaybackStateChanged(PlaybackState playbackState) {
                states.add(playbackState.getState());
            }

            @Override
            public void onError(String message) {
                errors.add(message);
            }
        });
    }

    @Test
    public void playsTheFilmedVideoOnceItsSurfaceIsThere() throws Exception {
        Uri video = Uri.fromFile(filmedVideo());

        // The uri is loaded before any surface exists; an empty state list after idling shows that
        // the controller holds playback until the surface appears.
        controller.loadUri(video);
        ShadowLooper.idleMainLooper();
        assertTrue(states.isEmpty());

        surfaceAppears();
        waitFor(controller::isPlaying);
        assertEquals(Arrays.asList(PlayerState.STATE_BUFFERING, PlayerState.STATE_PLAYING), states);

        // stop is checked without waiting, so the test expects both the stopped flag and the
        // STATE_STOPPED report to be set synchronously.
        controller.stop();
        assertFalse(controller.isPlaying());
        assertEquals(PlayerState.STATE_STOPPED, states.get(states.size() - 1));
    }

    @Test
    public void aVideoThatCannotBeReadStopsWithAnError() {
        // This time the surface comes first, so loading starts at once and the missing file
        // reaches onError with a message naming the file.
        surfaceAppears();
        controller.loadUri(Uri.fromFile(new File(context.getFilesDir(), "missing.mp4")));
        waitFor(() -> !errors.isEmpty());

        assertTrue(errors.get(0), errors.get(0).contains("missing.mp4"));
        // Buffering is reported and then stopped, with no playing state in between.
        assertEquals(Arrays.asList(PlayerState.STATE_BUFFERING, PlayerState.STATE_STOPPED), states);
        assertFalse(controller.isPlaying());
    }

    @Test
    public void pausingTheScreenReleasesThePlayerAndAResumedScreenPlaysAgain() throws Exception {
        LifecycleRegistry lifecycle = lifecycle();
        lifecycle.addObserver(controller);
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        surfaceAppears();
        Uri video = Uri.fromFile(filmedVideo());
        controller.loadUri(video);
        waitFor(controller::isPlaying);

        // Moving the registry down from RESUMED to STARTED dispatches a pause; the last state must
        // already be STATE_NONE, with no wait.
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        assertFalse(controller.isPlaying());
        assertEquals(PlayerState.STATE_NONE, states.get(states.size() - 1));

        // Cleared so that the sequence after resume is compared on its own; the uri is loaded
        // again, since the pause released the player.
        states.clear();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        controller.loadUri(video);
        waitFor(controller::isPlaying);
        // The controller registers its own callback again on resume; each state still comes once.
        assertEquals(Arrays.asList(PlayerState.STATE_BUFFERING, PlayerState.STATE_PLAYING), states);
    }

    /**
     * Writes 64 * 1024 = 65536 zero bytes under the same name in the files directory on each call.
     */
    private File filmedVideo() throws Exception {
        File file = new File(context.getFilesDir(), "filmed.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64 * 1024]);
        }
        return file;
    }

    /** What the view does once it is drawn: it gets its surface texture and tells its listener. */
    private void surfaceAppears() {
        // The texture is set on the view first, so the listener receives the view's own texture,
        // at 320 by 480.
        videoView.setSurfaceTexture(new SurfaceTexture(0));
        videoView.getSurfaceTextureListener().onSurfaceTextureAvailable(videoView.getSurfaceTexture(), 320, 480);
    }

    /** The registry holds its owner weakly: the test keeps it, as a screen keeps itself. */
    private LifecycleOwner owner;

    /**
     * The owner lambda has to return a registry that does not yet exist when the lambda is made,
     * so it reads it from a one-element array that is filled right after; createUnsafe builds a
     * registry that skips the main-thread checks.
     */
    private LifecycleRegistry lifecycle() {
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        owner = () -> registry[0];
        registry[0] = LifecycleRegistry.createUnsafe(owner);
        return registry[0];
    }

    /**
     * Fails after 10 seconds; each round idles the main looper and then sleeps 10 ms.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
