// Stand-in for Plaid's AnimUtils, which the app calls under the obfuscated name j.a.a.a (copied sample
// code, not served): a(context) = getFastOutSlowInInterpolator(context).
package j.a.a;

import android.content.Context;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class a {

    private a() {
    }

    public static Interpolator a(Context context) {
        return new FastOutSlowInInterpolator();
    }
}
