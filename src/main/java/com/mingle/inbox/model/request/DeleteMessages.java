/*
 * Builds the parameters for a message-deletion request: it takes the map from
 * BaseRequest.getParams and adds the last deleted message id only when setLastDeletedMessageId
 * stored one.
 */
package com.mingle.inbox.model.request;

import android.text.TextUtils;

import java.util.Map;

public class DeleteMessages extends BaseRequest {

    private String last_deleted_message_id;

    public DeleteMessages(String baseUrl, int siteId, String userAgent,String userId,String correlationId) {
        super(baseUrl,siteId,userAgent,userId,correlationId);
    }

    public void setLastDeletedMessageId(String last_deleted_message_id) {
        this.last_deleted_message_id = last_deleted_message_id;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = super.getParams();
        // TextUtils.isEmpty is true for null and for an empty string, so an unset id leaves the
        // key out rather than sending a blank value.
        if (!TextUtils.isEmpty(last_deleted_message_id)) {
            params.put("last_deleted_message_id", last_deleted_message_id);
        }

        return params;
    }
}
