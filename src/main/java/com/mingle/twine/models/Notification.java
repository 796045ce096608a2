/*
 * Holds one notification row: id, message, group id, time, read flag and a typed payload. Each
 * NotificationInfo subclass fixes its own type constant and adds its own fields. Equality and
 * hashing use only the id. Several setters are aliases: setCreatedAt writes groupId, setUpdatedAt
 * writes time, and setConversationId writes id.
 */
package com.mingle.twine.models;

public class Notification {

    public static final String TYPE_WHO_VIEWED_ME = "who_viewed_me";
    public static final String TYPE_WHO_LIKED_ME = "who_liked_me";
    public static final String TYPE_LIKE = "like";
    public static final String TYPE_MATCHED = "matched";
    public static final String TYPE_HI = "hi";
    public static final String TYPE_INBOX_MSG_CREATED = "inbox_message_created";
    public static final String TYPE_LUCKY_SPIN_READY = "lucky_spin_ready";
    /**
     * The sole identity of the notification: equals and hashCode use nothing else.
     */
    private long id;
    private String message;
    private long groupId;
    private long time;
    private boolean read;

    private NotificationInfo data;

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass never equals a plain Notification.
        if (o == null || Notification.class != o.getClass()) return false;

        Notification that = (Notification) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits. For example, id 0x100000001 XOR 1 gives 0x100000000,
        // whose low 32 bits hash to 0.
        return (int) (id ^ (id >>> 32));
    }

    public boolean isRead() {
        return read;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** When the notification was made: it groups the notification, as groupId. */
    public void setCreatedAt(long createdAt) {
        this.groupId = createdAt;
    }

    /** When the notification last changed: its time, which orders the list. */
    public void setUpdatedAt(long updatedAt) {
        this.time = updatedAt;
    }

    public long getUpdatedAt() {
        return time;
    }

    /**
     * A message notification is kept under its conversation's id, so a newer message of the same
     * conversation replaces it.
     */
    public void setConversationId(int conversationId) {
        // The int id widens to long and overwrites any id set earlier.
        this.id = conversationId;
    }

    /** Sets a bare payload of this type, unless a payload is already set. */
    public void setType(String type) {
        // Called after a typed setter such as setHiInfo, this keeps the typed payload. Called
        // before one, its bare payload is replaced, so either order ends with the typed payload.
        if (data == null) {
            data = new NotificationInfo(type);
        }
    }

    /**
     * Assigns the same field as setData and the typed setters, so whichever runs last wins.
     */
    public void setNotificationInfo(NotificationInfo info) {
        this.data = info;
    }

    public void setHiInfo(HiInfo info) {
        this.data = info;
    }

    public void setMatchedInfo(MatchedInfo info) {
        this.data = info;
    }

    public void setReceivedMessageInfo(ReceivedMessageInfo info) {
        this.data = info;
    }

    public NotificationInfo getData() {
        return data;
    }

    public void setData(NotificationInfo data) {
        this.data = data;
    }

    /**
     * The type string is what getType returns. Each subclass passes its own constant to this
     * constructor.
     */
    public static class NotificationInfo {
        private String type;

        public NotificationInfo(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public static final class MatchedInfo extends NotificationInfo {
        private int fromUserId;
        private int toUserId;
        private int fromInboxUserId;
        private int toInboxUserId;
        private String matchedPartnerAvatarUrl;

        /**
         * The type is fixed to TYPE_MATCHED whatever the arguments are.
         */
        public MatchedInfo(int fromUserId, int toUserId, int fromInboxUserId, int toInboxUserId, String avatarURL) {
            super(Notification.TYPE_MATCHED);
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.fromInboxUserId = fromInboxUserId;
            this.toInboxUserId = toInboxUserId;
            this.matchedPartnerAvatarUrl = avatarURL;

        }

        public int getFromInboxUserId() {
            return this.fromInboxUserId;
        }

        public int getFromUserId() {
            return this.fromUserId;
        }

        public int getToUserId() {
            return this.toUserId;
        }

        public String getMatchedPartnerAvatarUrl() {
            return matchedPartnerAvatarUrl;
        }

        /** The matched partner's avatar, as the notification row shows it. */
        public String avatarUrl() {
            return matchedPartnerAvatarUrl;
        }
    }

    public static final class HiInfo extends NotificationInfo {
        private String avatarUrl;
        private int userId;
        private String iconUrl;

        /**
         * The type is fixed to TYPE_HI. The userId is the member the hi came from, the same member
         * that getSenderAvatarUrl names.
         */
        public HiInfo(int userId, String avatarUrl, String iconUrl) {
            super(Notification.TYPE_HI);
            this.avatarUrl = avatarUrl;
            this.iconUrl = iconUrl;
            this.userId = userId;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getIconUrl() {
            return this.iconUrl;
        }

        /** The avatar of the member who said hi. */
        public String getSenderAvatarUrl() {
            return avatarUrl;
        }

        public int getUserId() {
            return userId;
        }
    }

    public static final class WhoLikedMeInfo extends NotificationInfo {
        private int fansCount;

        public WhoLikedMeInfo(int fansCount) {
            super(TYPE_WHO_LIKED_ME);
            this.fansCount = fansCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        /**
         * Returns the same value as getFansCount.
         */
        public int count() {
            return fansCount;
        }
    }

    public static final class WhoViewedMeInfo extends NotificationInfo {
        private int viewedMeCount;

        public WhoViewedMeInfo(int viewedMeCount) {
            super(TYPE_WHO_VIEWED_ME);
            this.viewedMeCount = viewedMeCount;
        }

        public int getViewedMeCount() {
            return viewedMeCount;
        }

        /**
         * Returns the same value as getViewedMeCount.
         */
        public int count() {
            return viewedMeCount;
        }
    }

    /**
     * All fields are final and set once in the constructor. getName, getContent and getPhotoUrl
     * return the same values as getFriendUserName, getMessage and getProfileUrl.
     */
    public static final class ReceivedMessageInfo extends NotificationInfo {
        private final int conversationId;
        private final int userId;
        private final int inboxUserId;
        private final String friendUserName, message, profileUrl;

        public ReceivedMessageInfo(int conversationId, int userId, int inboxUserId, String friendUserName, String message, String profileUrl) {
            super(TYPE_INBOX_MSG_CREATED);
            this.conversationId = conversationId;
            this.userId = userId;
            this.inboxUserId = inboxUserId;
            this.friendUserName = friendUserName;
            this.message = message;
            this.profileUrl = profileUrl;
        }

        public int getConversationId() {
            return conversationId;
        }

        public String getFriendUserName() {
            return friendUserName;
        }

        public int getInboxUserId() {
            return inboxUserId;
        }

        public String getMessage() {
            return message;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return friendUserName;
        }

        public String getContent() {
            return message;
        }

        public String getPhotoUrl() {
            return profileUrl;
        }

        /** A message from the app itself (no sending member), shown with the app's icon. */
        public boolean isSystemMessage() {
            // A userId of 0 or any negative value counts as a system message.
            return userId <= 0;
        }

        /**
         * The sender stays hidden (blurred) from a member who has no photo yet: such a member
         * cannot open the chat either.
         */
        public boolean shouldBlur() {
            // Reads the session's current user on every call, so the result follows that user's
            // media at call time. With no user at all, it blurs.
            com.mingle.twine.models.User me = com.mingle.twine.api.UserSession.getInstance().getCurrentUser();
            return me == null || !me.hasMedia();
        }
    }

    /** Payload for a like; its type is always TYPE_LIKE. */
    public static final class LikeInfo extends NotificationInfo {
        /**
         * Has no fields of its own; only the type tells it apart.
         */
        public LikeInfo() {
            super(TYPE_LIKE);
        }
    }
}
