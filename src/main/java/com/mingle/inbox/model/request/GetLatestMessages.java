/*
 * Adds a conversation id to the inherited request parameters; the id has to be set with
 * setConversationId before getParams runs, or it is left out.
 */
package com.mingle.inbox.model.request;

import android.text.TextUtils;

import java.util.Map;

public class GetLatestMessages extends BaseRequest {
    private String conversation_id;

    public GetLatestMessages(String baseUrl, int siteId, String userAgent, String userId, String correlationId) {
        super(baseUrl,siteId,userAgent,userId, correlationId);
    }

    public void setConversationId(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = super.getParams();
        // A null or empty id means no conversation_id key at all, rather than an empty value.
        if (!TextUtils.isEmpty(conversation_id)) {
            params.put("conversation_id", conversation_id);
        }

        return params;
    }
}
