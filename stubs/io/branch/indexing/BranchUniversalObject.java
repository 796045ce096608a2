// Stand-in for Branch's BranchUniversalObject (attribution service): no link can be made, so the
// listener is told of an error.
package io.branch.indexing;

import android.content.Context;

import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

public class BranchUniversalObject {

    /** Content index mode. */
    public enum b {
        PUBLIC, PRIVATE
    }

    /** Told the short link, or the error. */
    public interface LinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    /** setCanonicalIdentifier. */
    public BranchUniversalObject a(String canonicalIdentifier) {
        return this;
    }

    /** setTitle. */
    public BranchUniversalObject c(String title) {
        return this;
    }

    /** setContentDescription. */
    public BranchUniversalObject b(String description) {
        return this;
    }

    /** setContentIndexingMode. */
    public BranchUniversalObject a(b mode) {
        return this;
    }

    /** setContentMetadata. */
    public BranchUniversalObject a(ContentMetadata metadata) {
        return this;
    }

    /** generateShortUrl. */
    public void a(Context context, LinkProperties properties, LinkCreateListener listener) {
        if (listener != null) {
            listener.onLinkCreate(null, new BranchError("link service not available"));
        }
    }
}
