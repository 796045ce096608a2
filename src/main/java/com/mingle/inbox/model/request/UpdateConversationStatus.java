/*
 * Carries one status string, set with setStatus, alongside the connection details passed to
 * BaseRequest; it does not override getParams.
 */
package com.mingle.inbox.model.request;

public class UpdateConversationStatus extends BaseRequest {

    private String status;

    public UpdateConversationStatus(String baseUrl, int siteId, String userAgent,String userId,String correlationId) {
        super(baseUrl,siteId,userAgent,userId,correlationId);
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
