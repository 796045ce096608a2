/*
 * Request whose getParams adds a message creation time to the inherited map, so
 * setLastMessageCreatedAt must be called before getParams for that value to be sent.
 */
package com.mingle.inbox.model.request;

import android.text.TextUtils;

import java.util.Map;

public class GetAllOlderConversations extends BaseRequest {
    private String last_message_created_at;

    public GetAllOlderConversations(String baseUrl, int siteId, String userAgent,String userId,String correlationId) {
        super(baseUrl,siteId,userAgent,userId,correlationId);
    }

    public void setLastMessageCreatedAt(String last_message_created_at) {
        this.last_message_created_at = last_message_created_at;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = super.getParams();
        // A null or empty timestamp omits the key, leaving only the base parameters; any other
        // string is passed through as given, with no parsing or format check.
        if (!TextUtils.isEmpty(last_message_created_at)) {
            params.put("last_message_created_at", last_message_created_at);
        }

        return params;
    }
}
