/*
 * Stand-in for toro's im.ene.toro.exoplayer.ExoPlayable (toro-ext-exoplayer, not served), under the
 * shortened names the app uses: e_2 = ExoPlayable, made with its creator, the media URI and a
 * file extension; a(String) = onErrorMessage, the hook a subclass overrides to react to an error
 * (here it logs the message). Nothing in the app plays through it.
 */
package i.a.a.f;

import android.net.Uri;
import android.util.Log;

public class e_2 {

    protected final d_2 creator;
    protected final Uri mediaUri;
    protected final String fileExt;

    public e_2(d_2 creator, Uri uri, String fileExt) {
        this.creator = creator;
        this.mediaUri = uri;
        this.fileExt = fileExt;
    }

    protected void a(String message) {
        Log.w("ExoPlayable", message);
    }
}
