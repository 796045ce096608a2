// Stand-in for Branch's ContentMetadata (attribution service).
package io.branch.referral.util;

import java.util.HashMap;
import java.util.Map;

public class ContentMetadata {

    private final Map<String, String> custom = new HashMap<>();

    /** addCustomMetadata. */
    public ContentMetadata a(String key, String value) {
        // Stored but never read back here, unlike Branch, whose getCustomMetadata returns these
        // entries.
        custom.put(key, value);
        return this;
    }
}
