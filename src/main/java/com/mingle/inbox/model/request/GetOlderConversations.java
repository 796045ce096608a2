/*
 * Request whose parameters carry a message creation time on top of the inherited map, taken from
 * setLastMessageCreatedAt and added only when getParams finds it set.
 */
package com.mingle.inbox.model.request;

import android.text.TextUtils;

import java.util.Map;

public class GetOlderConversations extends BaseRequest {
    private String last_message_created_at;

    public GetOlderConversations(String baseUrl, int siteId, String userAgent,String userId,String correlationId) {
        super(baseUrl,siteId,userAgent,userId,correlationId);
    }

    public void setLastMessageCreatedAt(String last_message_created_at) {
        this.last_message_created_at = last_message_created_at;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = super.getParams();
        // For null or an empty string no last_message_created_at key is put; other values go in
        // unchanged as strings.
        if (!TextUtils.isEmpty(last_message_created_at)) {
            params.put("last_message_created_at", last_message_created_at);
        }

        return params;
    }
}
