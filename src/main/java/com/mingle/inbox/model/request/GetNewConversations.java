/*
 * Adds a latest message id to the inherited parameter map when one was set through
 * setLatestMessageId before getParams is called.
 */
package com.mingle.inbox.model.request;

import android.text.TextUtils;

import java.util.Map;

public class GetNewConversations extends BaseRequest {
    private String latest_message_id;

    public GetNewConversations(String baseUrl, int siteId, String userAgent,String userId,String correlationId) {
        super(baseUrl,siteId,userAgent,userId,correlationId);
    }

    public void setLatestMessageId(String latest_message_id) {
        this.latest_message_id = latest_message_id;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = super.getParams();
        // Null or empty leaves the key out, so the result holds just what BaseRequest.getParams
        // returned.
        if (!TextUtils.isEmpty(latest_message_id)) {
            params.put("latest_message_id", latest_message_id);
        }

        return params;
    }
}
