/*
 * Holds the data for sending a message: the message itself, a target conversation, recipient user
 * ids and a remind-user flag, all set through setters, while getParams is inherited unchanged.
 */
package com.mingle.inbox.model.request;

import com.mingle.inbox.model.InboxMessage;

import java.util.List;

public class SendMessage extends BaseRequest  {

    private InboxMessage message;
    /**
     * As a primitive int this stays 0 when setConversationId is never called.
     */
    private int conversation_id;
    /**
     * Defaults to false unless setSupportRemindUser is called.
     */
    private boolean support_remind_user;
    private List<Integer> user_ids;

    public SendMessage(String baseUrl, int siteId, String userAgent,String userId,String correlationId) {
        super(baseUrl, siteId, userAgent,userId, correlationId);
    }

    public void setMessage(InboxMessage message) {
        this.message = message;
    }

    public void setConversationId(int conversation_id) {
        this.conversation_id = conversation_id;
    }

    public void setUserIds(List<Integer> user_ids) {
        this.user_ids = user_ids;
    }

    public void setSupportRemindUser(boolean support_remind_user){
        this.support_remind_user = support_remind_user;
    }
}
