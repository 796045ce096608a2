/*
 * Stand-in for toro's im.ene.toro.exoplayer.MediaSourceBuilder (toro-ext-exoplayer, not served),
 * under the shortened names the app calls: a = DEFAULT (one play of the media), b = LOOPING (the
 * media over and over).
 */
package i.a.a.f;

import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public interface g_2 {

    g_2 a = (uri, dataSourceFactory) -> new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);

    g_2 b = (uri, dataSourceFactory) -> new LoopingMediaSource(a.buildMediaSource(uri, dataSourceFactory));

    MediaSource buildMediaSource(Uri uri, DataSource.Factory dataSourceFactory);
}
