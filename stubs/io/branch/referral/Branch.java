// Stand-in for the Branch attribution SDK's Branch entry (attribution service), with the members the
// splash screen calls (e = its delayed-session switch, InitSessionBuilder.a = init): no session is
// opened; a session init answers its listener at once with no parameters and an error.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

public final class Branch {

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private Branch() {
    }

    /** The delayed-session switch; there is no session to delay. */
    public static void e(boolean expectDelayedSessionInitialization) {
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    public static final class InitSessionBuilder {
        private BranchReferralInitListener callback;

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            return this;
        }

        /** init(): no session; the listener hears the error. */
        public void a() {
            if (callback != null) {
                callback.onInitFinished(new JSONObject(), new BranchError("Branch is not available here."));
            }
        }
    }
}
