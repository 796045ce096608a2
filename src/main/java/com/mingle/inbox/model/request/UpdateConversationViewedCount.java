/*
 * Adds a new viewed count to the inherited parameters; the count is kept as a string and sent as
 * given, without parsing.
 */
package com.mingle.inbox.model.request;

import android.text.TextUtils;

import java.util.Map;

public class UpdateConversationViewedCount extends BaseRequest {
    private String new_viewed_count;

    public UpdateConversationViewedCount(String baseUrl, int siteId, String userAgent,String userId,String correlationId) {
        super(baseUrl,siteId,userAgent,userId,correlationId);
    }

    public void setNewViewedCount(String new_viewed_count) {
        this.new_viewed_count = new_viewed_count;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = super.getParams();
        // A null or empty count omits new_viewed_count; a value such as "0" is not empty, so it is
        // still sent.
        if (!TextUtils.isEmpty(new_viewed_count)) {
            params.put("new_viewed_count", new_viewed_count);
        }

        return params;
    }
}
