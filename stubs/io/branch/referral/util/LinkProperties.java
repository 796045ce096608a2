// Stand-in for Branch's LinkProperties (attribution service): holds what a link would carry.
package io.branch.referral.util;

import java.util.HashMap;
import java.util.Map;

public class LinkProperties {

    private final Map<String, String> controlParams = new HashMap<>();

    /** setChannel. */
    public LinkProperties b(String channel) {
        return this;
    }

    /** setFeature. */
    public LinkProperties c(String feature) {
        return this;
    }

    /** addControlParameter. */
    public LinkProperties a(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    /** setCampaign. */
    public LinkProperties a(String campaign) {
        return this;
    }
}
