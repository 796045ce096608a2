/*
 * Extends the inherited parameters with two optional strings, a conversation id and a last message
 * id, each set through its own setter before getParams is called.
 */
package com.mingle.inbox.model.request;

import android.text.TextUtils;

import java.util.Map;

public class GetMoreMessages extends BaseRequest{
    private String conversation_id, last_message_id;

    public GetMoreMessages(String baseUrl, int siteId, String userAgent, String userId, String correlationId) {
        super(baseUrl,siteId,userAgent,userId, correlationId);
    }

    public void setConversationId(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public void setLastMessageId(String last_message_id) {
        this.last_message_id = last_message_id;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = super.getParams();


        // The two keys are checked on their own: with only last_message_id set, conversation_id is
        // absent while last_message_id is still sent, and with neither set the base map comes back
        // unchanged.
        if(!TextUtils.isEmpty(this.conversation_id)){
            params.put("conversation_id", this.conversation_id);
        }

        if(!TextUtils.isEmpty(this.last_message_id)){
            params.put("last_message_id", this.last_message_id);
        }

        return params;
    }
}
