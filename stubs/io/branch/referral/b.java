// Stand-in for the Branch attribution SDK entry (io.branch.referral.Branch, called obfuscated as
// io.branch.referral.b; attribution service): no session is opened.
package io.branch.referral;

import android.content.Context;

public final class b {

    private b() {
    }

    /** getAutoInstance(context). */
    public static b a(Context context) {
        return new b();
    }
}
