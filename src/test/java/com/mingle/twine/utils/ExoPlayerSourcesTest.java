/*
 * Checks that the app's video cache both serves and keeps a remote clip. Statics left by earlier
 * tests are cleared, and the test waits for the cache to be built again. Random bytes are then
 * uploaded to the media URL on the local server and played through
 * ExoPlayerSources.createCachedMediaSource. Last, the test looks for a cache file that holds
 * exactly those bytes. The main looper is paused, so every wait goes through the file's own
 * waitFor, which pumps it.
 */
package com.mingle.twine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.mingle.global.net.LocalServer;
import com.mingle.twine.TwineApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The video cache the app sets up at start (ExoPlayerSources), filled from the media host. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExoPlayerSourcesTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    @Test
    public void aRemoteVideoPlaysThroughTheCacheAndStaysInIt() throws Exception {
        Context app = TwineApplication.getInstance();
        // The app's start called ExoPlayerSources.initCache(), which builds the cache off the main thread.
        // Its statics may still hold an earlier test's cache (tests share statics; a new process would not).
        for (String field : new String[]{"cacheDataSourceFactory", "proxyConfig"}) {
            java.lang.reflect.Field stale = ExoPlayerSources.class.getDeclaredField(field);
            stale.setAccessible(true);
            stale.set(null, null);
        }
        File cacheDir = new File(AppUtils.getCacheDirPath(app), "exocache");
        // The exocache folder under the app's cache path is also where the .exo files are looked
        // for at the end.
        waitFor(cacheDir::isDirectory);
        waitFor(() -> ExoPlayerSources.getDataSourceFactory() != null);
        assertNotNull(ExoPlayerSources.getProxyConfig());

        byte[] video = new byte[200 * 1024];
        // The fixed seed 7 gives the same 200 * 1024 = 204,800 bytes on every run. Because the
        // content is random, a cache file can match only by holding this upload.
        new Random(7).nextBytes(video);
        String url = LocalServer.url("https://media-videos.s3.amazonaws.com/videos/clip-7.mp4");
        // The clip is uploaded with PUT before playback so the player's request finds it; any
        // answer but 200 stops the test here.
        try (Response put = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("Authorization", "AWS key:signature")
                .put(RequestBody.create(MediaType.parse("video/mp4"), video)).build()).execute()) {
            assertEquals(200, put.code());
        }

        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(app, new DefaultTrackSelector());
        AtomicBoolean ready = new AtomicBoolean();
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // This is set on every state change, so ready turns false again if playback leaves
                // READY, for example on reaching ENDED.
                ready.set(playbackState == Player.STATE_READY);
            }
        });
        player.setPlayWhenReady(true);
        player.prepare(ExoPlayerSources.createCachedMediaSource(Uri.parse(url)));
        waitFor(ready::get);
        // At READY the whole clip must already be buffered, so all of it has passed through the
        // cached source before the cache folder is read.
        assertEquals(100, player.getBufferedPercentage());
        player.release();

        // Only .exo files are checked. listFiles returns null if the folder cannot be listed, and
        // the next assertion catches that.
        File[] cached = cacheDir.listFiles((dir, name) -> name.endsWith(".exo"));
        assertNotNull(cached);
        boolean kept = false;
        for (File file : cached) {
            // The length check runs first, so only a 204,800-byte file is read and compared byte
            // for byte.
            kept |= file.length() == video.length && java.util.Arrays.equals(video, Files.readAllBytes(file.toPath()));
        }
        assertTrue("the video is kept in the cache", kept);
    }

    private static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds from the first check; fail() throws an AssertionError, which
        // ends the loop.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the tasks the paused looper holds, then sleeps 20 ms so background threads can
            // progress. An interrupt is flagged again rather than lost.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
