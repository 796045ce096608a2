/*
 * Stand-in for toro's player config, im.ene.toro.exoplayer.Config with its Builder (toro-ext-exoplayer,
 * not served), under the shortened names the app calls: b = Config, b.a = Config.Builder, whose
 * a(Cache), a(g_2) and a(DataSource.Factory) set the cache, media source builder and data source
 * factory, and a() builds.
 */
package i.a.a.f;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

public final class b {

    final Cache cache;
    final g_2 mediaSourceBuilder;
    final DataSource.Factory dataSourceFactory;

    b(Cache cache, g_2 mediaSourceBuilder, DataSource.Factory dataSourceFactory) {
        this.cache = cache;
        this.mediaSourceBuilder = mediaSourceBuilder;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class a {
        private Cache cache;
        private g_2 mediaSourceBuilder = g_2.a;
        private DataSource.Factory dataSourceFactory;

        public a a(Cache cache) {
            this.cache = cache;
            return this;
        }

        public a a(g_2 mediaSourceBuilder) {
            this.mediaSourceBuilder = mediaSourceBuilder;
            return this;
        }

        public a a(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
            return this;
        }

        public b a() {
            return new b(cache, mediaSourceBuilder, dataSourceFactory);
        }
    }
}
