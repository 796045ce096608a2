/*
 * Serializable record of one user's seen_at time string and seen message id.
 * InboxConversation.getSeenAt finds an entry by comparing user_id with a user's inbox user id.
 */
package com.mingle.inbox.model;

import java.io.Serializable;

public class InboxSeenTime implements Serializable  {
    private String seen_at;

    private int user_id;

    private int seen_message_id;

    public String getSeenAt(){
    	return seen_at;
    }

    public void setUserId(int user_id){
        this.user_id = user_id;
    }

    public int getUserId(){
    	return user_id;
    }

    public void setSeenAt(String seen_at){
        this.seen_at = seen_at;
    }
    public int getSeenMessageId(){
    	return seen_message_id;
    }

    public void setSeenMessageId(int seen_message_id){
    	this.seen_message_id = seen_message_id;
    }
}
