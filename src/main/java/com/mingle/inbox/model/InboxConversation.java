/*
 * Serializable model of one inbox conversation: its id, name, photo, status, type, members,
 * messages, per-user seen timestamps, left user ids and two flags. Equality and hash use the id
 * alone, so two instances with the same id match in sets and lists whatever their other fields
 * hold. getSeenAt looks up one user's seen time in seen_timestamp. countUnreadMessages combines
 * that time with the message list, walking back from the newest end to count messages by other
 * senders made at or after it.
 */
package com.mingle.inbox.model;

import android.text.TextUtils;

import app.util.date.DateUtils2;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class InboxConversation implements Serializable {

    private int id;

    private String last_message_created_at;

    private String name;

    private String profile_photo_name;

    private String status;

    private String type;

    /**
     * A stored count that callers set. It is separate from countUnreadMessages, which works its
     * result out from messages.
     */
    private int new_messages_count;

    private boolean allow_inviting;

    public void setLastMessageCreatedAt(String last_message_created_at){
        this.last_message_created_at = last_message_created_at;
    }

    public String getLastMessageCreatedAt(){
        return last_message_created_at;
    }

    public void setUsers(ArrayList<InboxUser> users){
        this.users = users;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public void setType(String type){
        this.type = type;
    }

    public boolean equals (Object inObject) {
        if (inObject instanceof InboxConversation) {
            InboxConversation inboxConversation = (InboxConversation) inObject;
            if (this.id == inboxConversation.getId()) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        return id;
    }

    public int getNewMessagesCount(){
        return new_messages_count;
    }

    public String getProfilePhotoName(){
        return profile_photo_name;
    }

    public ArrayList<InboxSeenTime> getSeenTimestamp(){
        return seen_timestamp;
    }

    public String getStatus(){
        return status;
    }

    public String getType(){
        return type;
    }

    public ArrayList<InboxUser> getUsers(){
        return users;
    }

    public boolean isAllowInviting(){
        return allow_inviting;
    }

    public int getId(){
        return id;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setProfilePhotoName(String profile_photo_name){
        this.profile_photo_name = profile_photo_name;
    }

    /**
     * The getter holds the instance lock while reading. Callers get the list object itself, so
     * changes they make to it show up in the conversation.
     */
    public synchronized ArrayList<InboxMessage> getMessages(){
        return messages;
    }

    public String getName(){
        return name;
    }

    public void setId(int id){
        this.id = id;
    }

    public void setSeenTimestamp(ArrayList<InboxSeenTime> seen_timestamp){
        this.seen_timestamp = seen_timestamp;
    }

    public int[] getLeftUserIds(){
        return left_user_ids;
    }

    public void setMessages(ArrayList<InboxMessage> messages){
    	this.messages =  messages;
    }
    
    public void setNewMessagesCount(int new_messages_count){
        this.new_messages_count = new_messages_count;
    }

    public void setAllowInviting(boolean allow_inviting){
        this.allow_inviting = allow_inviting;
    }

    /**
     * Stays null until setLeftUserIds is called, because the constructor does not create it.
     */
    private int[] left_user_ids;

	private ArrayList<InboxUser> users;
	
	private ArrayList<InboxMessage> messages;
    
    private ArrayList<InboxSeenTime> seen_timestamp;

	private boolean should_mark_conversation_as_seen;
	
    /**
     * Creates users, messages and seen_timestamp as empty lists, so their getters return non-null
     * until a setter replaces them. The mark-as-seen flag starts false.
     */
    public InboxConversation(){
		users = new ArrayList<>();
		messages = new ArrayList<>();
		seen_timestamp = new ArrayList<>();
		should_mark_conversation_as_seen = false;
    }
    
    public boolean isShouldMarkConversationAsSeen(){
    	return should_mark_conversation_as_seen;
    }
    
	
	public void setShouldMarkConversationAsSeen(boolean should_mark_conversation_as_seen){
		this.should_mark_conversation_as_seen = should_mark_conversation_as_seen;		
	}

    public void setLeftUserIds(int[] left_user_ids){
        this.left_user_ids = left_user_ids;
    }

	/**
	 * Get the seen_at for specific user.
	 * @return <code>String</code> object of seen_at or Empty String ("") if no applicable seen_at.
	 */
	public String getSeenAt(InboxUser otherUser) {
		// A null list, or no entry for the user, gives the empty string. The first matching entry
		// wins, and its seen_at may itself be null.
		if (seen_timestamp != null) {
			for (int i=0; i<seen_timestamp.size(); i++) {
				// Matches on the user's getInboxUserId, not getId. otherUser must be non-null once
				// the list has entries.
				if (seen_timestamp.get(i).getUserId() == otherUser.getInboxUserId()) {
					return seen_timestamp.get(i).getSeenAt();
				}
			}
		}

        return "";
	}

	/**
	 * Count how many new message we have based on user's seen_at timestamp.
	 * @return int of how many new messages.
	 */
	public int countUnreadMessages(InboxUser myUser) {
		int unreadMessage = 0;
		String mySeenAt = getSeenAt(myUser);
		// With no messages, or no seen time for myUser, nothing is counted and the result is 0.
		if (messages != null && messages.size() > 0 && !TextUtils.isEmpty(mySeenAt)) {
			// Walks from the last element back, so the list is expected to run oldest first, and
			// the first older message ends the count. Example: seen at 10:00, with messages at
			// 9:50, at 10:05 from myUser and at 10:10 from another user, gives 1. The 10:10
			// message counts, the 10:05 one is myUser's own, and 9:50 stops the walk.
			for (int i = messages.size() - 1; i >= 0; i--) {
				InboxMessage message = messages.get(i);
				// A null message, or a created time that does not give a positive value from
				// DateUtils2.parseDateToMillis, also ends the walk with the count so far.
				if (message != null && DateUtils2.parseDateToMillis(message.getCreatedAt(), "") > 0) {
					// A message created at exactly the seen time still counts as unread.
					if (DateUtils2.parseDateToMillis(message.getCreatedAt(), "") >= DateUtils2.parseDateToMillis(mySeenAt, "")) {
						// Compares the sender's getId with myUser.getId. A message with no user is
						// skipped, but the walk goes on.
						if (message.getUser() != null && message.getUser().getId() != (myUser.getId())) {
							unreadMessage++;
						}
					} else {
						return unreadMessage;
					}
				} else {
					return unreadMessage;
				}
			}
		}
		return unreadMessage;
	}
}
