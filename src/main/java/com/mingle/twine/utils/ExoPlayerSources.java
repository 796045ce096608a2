/*
 * Supplies ExoPlayer media sources that loop playback, either reading through a shared on-disk
 * cache or straight over HTTP. initCache builds one SimpleCache and one OkHttp data source factory
 * on an I/O scheduler thread. It then publishes two things into volatile fields: a cache-backed
 * factory and a proxy configuration built from those same objects. The getters start that build
 * when their field is null but return without waiting, so a caller can see null until the
 * background work has finished.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.net.RetrofitHelper;
import com.mingle.twine.utils.rx.SchedulerProvider2;

import i.a.a.f.b;
import i.a.a.f.g_2;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

public class ExoPlayerSources {

    /**
     * Written by the background build and read from any thread; volatile lets readers see the
     * finished object without locking.
     */
    private static volatile DataSource.Factory cacheDataSourceFactory;
    private static volatile b proxyConfig;
    /**
     * True while a build is queued or running; doFinally clears it whether the build succeeds or
     * throws.
     */
    private static final AtomicBoolean building = new AtomicBoolean();

    /**
     * The return value is whatever the field holds at this moment, so it can be null while the
     * build started here is still running.
     */
    public static DataSource.Factory getDataSourceFactory() {
        if (cacheDataSourceFactory == null) {
            initCache();
        }
        return cacheDataSourceFactory;
    }

    public static b getProxyConfig() {
        if (proxyConfig == null) {
            initCache();
        }
        return proxyConfig;
    }

    /**
     * Returns at once; the result appears only through the two fields once the work on
     * SchedulerProvider2.io() completes.
     */
    public static void initCache() {
        // One build at a time: a second SimpleCache on the same folder throws.
        if (!building.compareAndSet(false, true)) {
            return;
        }
        // Builds the cache and data source factories off the calling thread
        io.reactivex.Completable.fromAction(() -> {
            // The LRU evictor trims the exocache folder to 50 * 1024 * 1024 = 52,428,800 bytes.
            File cacheDirectory = new File(AppUtils.getCacheDirPath(TwineApplication.getInstance()), "exocache");
            SimpleCache cache1 = new SimpleCache(cacheDirectory, new LeastRecentlyUsedCacheEvictor(50 * 1024 * 1024));

            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS);

            // Applied to the builder before build(), since an OkHttpClient cannot be changed once
            // built.
            RetrofitHelper.enableTls12(okBuilder);

            OkHttpClient client = okBuilder.build();
            OkHttpDataSourceFactory okHttpDataSourceFactory = new OkHttpDataSourceFactory(client,
                    Util.getUserAgent(TwineApplication.getInstance(), "europianmingle"), null, null);

            // Reads try cache1 first and fall back to the OkHttp factory.
            cacheDataSourceFactory = new CacheDataSourceFactory(cache1, okHttpDataSourceFactory);

            // The b.a builder gets the same cache1 and OkHttp factory, so both fields share one
            // cache directory and one HTTP client.
            b.a builder = new b.a();
            builder.a(cache1);
            builder.a(g_2.b);
            builder.a(okHttpDataSourceFactory);

            proxyConfig = builder.a();
        }).subscribeOn(SchedulerProvider2.io())
                .doFinally(() -> building.set(false))
                .subscribe();
    }

    /**
     * Create a Media source from Cached source.
     */
    public static MediaSource createCachedMediaSource(Uri uri) {
        // Depends on getDataSourceFactory, so it needs initCache to have finished; a
        // LoopingMediaSource with no count repeats the clip without end.
        ExtractorMediaSource.Factory factory = new ExtractorMediaSource.Factory(getDataSourceFactory());
        return new LoopingMediaSource(factory.createMediaSource(uri));
    }

    /**
     * Create a Media source from HTTP source.
     */
    public static MediaSource createDefaultMediaSource(Context context, Uri uri) {
        // A fresh factory per call, with no cache and no listener; the user agent comes from the
        // app name string resource.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.getString(R.string.tw_app_name)), null);
        ExtractorMediaSource.Factory factory = new ExtractorMediaSource.Factory(dataSourceFactory);
        return new LoopingMediaSource(factory.createMediaSource(uri));
    }
}
