/*
 * Models one inbox conversation as a Room entity that Gson also fills from JSON, holding its
 * participants, messages, per-user seen times, encounter likes and media-permission prompts. The
 * read helpers derive state from these lists. countUnseenMessages walks messages backwards against
 * the time from getSeenAt, hasVisibleMessages and acceptConversationRequestIfReplied scan message
 * senders, and needsEncounterLikes compares users with encounterLikeByUserIds. The mutators change
 * this object in place and touch no database or network themselves. Two instances with the same id
 * are equal whatever their other contents.
 */
package com.mingle.inbox.model

import android.text.TextUtils
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.annotations.SerializedName
import com.mingle.global.utils.ArrayUtil
import com.mingle.global.utils.date.DateTimeUtil
import java.io.Serializable

@Entity
open class InboxConversation:Serializable {

    @PrimaryKey
    @JvmField
    var id: Int = 0

    @JvmField
    var name: String? = null

    @JvmField
    var status: String? = null

    /**
     * Participants; updateUsersFromProfiles swaps entries for fresher profiles, and the
     * media-permission helpers search it by inboxUserId.
     */
    @JvmField
    @TypeConverters
    var users: java.util.ArrayList<InboxUser> = arrayListOf()

    /**
     * Needs to be in ascending createdAt order, because countUnseenMessages reads from the end and
     * stops at the first message older than the seen time.
     */
    @JvmField
    @TypeConverters
    var messages: java.util.ArrayList<InboxMessage> = arrayListOf()

    @JvmField
    var shouldMarkConversationAsSeen: Boolean = false

    /**
     * One entry per user, matched by inboxUserId in getSeenAt; a null list or a missing entry
     * means that user has no seen time.
     */
    @JvmField
    @SerializedName("seen_timestamp")
    @TypeConverters
    var seenTimestamp: java.util.ArrayList<InboxSeenTime>? = arrayListOf()

    @JvmField
    @TypeConverters
    @SerializedName("encounter_like_by_user_ids")
    var encounterLikeByUserIds: IntArray? = null //ids of users who have liked encounter users from this conversation

    @JvmField
    @SerializedName("last_message_created_at")
    var lastMessageCreatedAt: String? = null

    @JvmField
    @SerializedName("new_messages_count")
    var newMessagesCount: Int = 0

    /**
     * acceptConversationRequestIfReplied clears this once both sides have posted.
     */
    @JvmField
    @SerializedName("is_conversation_request")
    var isConversationRequest:Boolean = false

    /**
     * Compared case-insensitively with the SOURCE_ constants; a null source makes both encounter
     * checks false.
     */
    @JvmField
    @SerializedName("conversation_source")
    var conversationSource: String? = null

    @JvmField
    @SerializedName("compatibility_description")
    var compatibilityDescription: String? = null

    /**
     * Media permission prompts of this conversation.
     */
    @JvmField
    @SerializedName("conversation_prompts")
    @TypeConverters
    var conversationPrompts: java.util.ArrayList<InboxConversationPrompt> = arrayListOf()

    /**
     * Counts messages from others created at or after this user's seen time. Example: messages at
     * 10:00, 10:05 (mine) and 10:10 with seenAt 10:05: 10:10 counts, 10:05 is mine and is skipped,
     * and 10:00 is older so the loop breaks, giving 1.
     */
    fun countUnseenMessages(myInboxUser: InboxUser):Int {
        val seenAt = getSeenAt(myInboxUser)
        var unseenCount = 0
        // With no seen time for this user the result is 0, not the full message count.
        if(!TextUtils.isEmpty(seenAt)) {
            var offset = messages.size - 1
            while(offset < messages.size && offset >= 0) {
                val message = messages[offset]
                // A message whose createdAt gives no positive millis value, or is older than
                // seenAt, ends the scan. A message stamped exactly at seenAt still counts because
                // of >=.
                if(DateTimeUtil.toTimeMillis(message.createdAt, "yyyy-MM-dd'T'HH:mm:ssZZZZZ") > 0 &&
                    DateTimeUtil.toTimeMillis(message.createdAt, "yyyy-MM-dd'T'HH:mm:ssZZZZZ") >=
                    DateTimeUtil.toTimeMillis(seenAt, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")) {
                    // Own messages are skipped but do not stop the scan, and senderless messages
                    // count as unseen; the sender is matched on id here, while getSeenAt matches
                    // on inboxUserId.
                    if(message.user == null || message.user?.id != myInboxUser.id) {
                        unseenCount++
                    }
                }
                else {
                    break
                }
                offset--
            }
        }
        return unseenCount
    }

    /**
     * Returns the first matching seenAt, or an empty string when the list is null, holds no entry
     * for the user, or that entry's seenAt is null.
     */
    fun getSeenAt(inboxUser: InboxUser):String {
        if(seenTimestamp != null) {
            for(item in seenTimestamp!!) {
                if (item.inboxUserId == inboxUser.inboxUserId) {
                    return item.seenAt?:""
                }
            }
        }
        return ""
    }

    /**
     * True as soon as one message has a sender and is not a flash message being viewed; an
     * exception during iteration is printed and yields false.
     */
    fun hasVisibleMessages():Boolean {
        try {
            for (message in messages) {
                // Example: flashDuration 5 with isViewingFlashMessage true hides the message;
                // flashDuration 0 keeps it visible whatever the flag says.
                if (message.user != null && !(message.flashDuration>0 && message.isViewingFlashMessage)) {
                    return true
                }
            }
        }
        catch(ex:Exception) {
            ex.printStackTrace()
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        return if (other !is InboxConversation) {
            false
        } else {
            this.id == other.id;
        }
    }

    /**
     * False when no likes have been recorded.
     */
    fun isEncounterLikedByUser(inboxUserId: Int): Boolean {
        if (encounterLikeByUserIds != null) {
            return ArrayUtil.contains(encounterLikeByUserIds, inboxUserId)
        } else {
            return false
        }
    }

    /**
     * Adds the id only once, so duplicates are ignored; a null array is started with this single
     * id.
     */
    fun addEncounterLikeByUserId(inboxUserId: Int) {
        if (encounterLikeByUserIds != null) {
            if (!ArrayUtil.contains(encounterLikeByUserIds, inboxUserId)) {
                encounterLikeByUserIds = ArrayUtil.add(encounterLikeByUserIds, inboxUserId)
            }
        } else {
            encounterLikeByUserIds = intArrayOf(inboxUserId)
        }
    }

    /**
     * Does nothing when the array is null or lacks the id.
     */
    fun removeEncounterLikeByUserId(inboxUserId: Int) {
        if (encounterLikeByUserIds != null) {
            if (ArrayUtil.contains(encounterLikeByUserIds, inboxUserId)) {
                encounterLikeByUserIds = ArrayUtil.remove(encounterLikeByUserIds, inboxUserId)
            }
        }
    }

    /**
     * For encounter conversations this is true when users is empty, no likes are recorded, or
     * likes are fewer than users. Example: 2 users with likes [7] gives true, and 2 users with
     * likes [7, 9] gives false. Non-encounter conversations always give false.
     */
    fun needsEncounterLikes(): Boolean {
        return if (isEncounterConversation) {
            if (CollectionUtils.isEmpty(users) || encounterLikeByUserIds == null ||
                users.size > encounterLikeByUserIds!!.size) {
                true
            }
            else {
                false
            }
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return id
    }

    /**
     * Turns a request into a normal conversation once there are messages both from this user and
     * from someone else, returning true only on that transition. Senderless messages are ignored,
     * and a conversation that is not a request returns false.
     */
    fun acceptConversationRequestIfReplied(myInboxUserId: Int):Boolean {
        if (!isConversationRequest) {
            return false
        }
        var myInboxUserFound = false
        var otherUserFound = false
        for(message in messages) {
            val user = message.user?:continue
            if(user.inboxUserId == myInboxUserId) {
                myInboxUserFound = true
            }
            else {
                otherUserFound = true
            }
            if(myInboxUserFound && otherUserFound) {
                isConversationRequest = false
                return true
            }
        }
        return false
    }

    /**
     * Marks the first prompt with that id as closed; an unknown id does nothing.
     */
    fun closeConversationPrompt(conversationPromptId: Int) {
        conversationPrompts.find {
            it.id == conversationPromptId
        }?.closed = true
    }

    /**
     * False when no participant has this id, so unknown users count as not accepting media.
     */
    fun isReceivingMediaEnabled(inboxUserId: Int):Boolean {
        val user = users.find {
            it.inboxUserId == inboxUserId
        }
        return user?.receivingMediaEnabled == true
    }

    /**
     * Ignored when no participant has this inboxUserId.
     */
    fun setReceivingMediaEnabled(inboxUserId: Int, receivingMediaEnabled: Boolean) {
        val user = users.find { it.inboxUserId == inboxUserId }
        user?.receivingMediaEnabled = receivingMediaEnabled
    }

    /**
     * The zodiac and personality sources together make a conversation an encounter one for
     * needsEncounterLikes.
     */
    val isEncounterConversation: Boolean
        get() = isEncounterZodiac || isEncounterPersonality

    val isEncounterPersonality: Boolean
        get() = SOURCE_ENCOUNTER_PERSONALITY.equals(conversationSource, ignoreCase = true)

    val isEncounterZodiac: Boolean
        get() = SOURCE_ENCOUNTER_ZODIAC.equals(conversationSource, ignoreCase = true)

    /**
     * Keys are inboxUserId as a decimal string, and values must be InboxUser or the cast throws.
     * Participants found in the map are replaced and stamped with the current time as cacheTime.
     * Message senders are swapped for the same map entries, so they share those objects.
     */
    fun updateUsersFromProfiles(indexedListProfile: HashMap<*, *>) {
        for (index in users.indices) {
            val user =
                    indexedListProfile.get(users[index].inboxUserId.toString()) as InboxUser?
            if (user != null) {
                //update the cache time of the profile user
                user.cacheTime = System.currentTimeMillis()
                users[index] = user
            }
        }
        for(message in messages) {
            message.user?.let {
                val updatedUser = indexedListProfile.get(it.inboxUserId.toString()) as InboxUser?
                if(updatedUser != null) {
                    message.user = updatedUser
                }
            }
        }
    }

    
    /**
     * Known conversationSource values; only the two encounter ones are read in this class.
     */
    companion object {
        @JvmField
        val SOURCE_HI = "hi"
        
        @JvmField
        val SOURCE_HOT_PICK = "hot_pick"

        @JvmField
        val SOURCE_LIKE = "like"

        @JvmField
        val SOURCE_ENCOUNTER_ZODIAC = "encounter_zodiac"

        @JvmField
        val SOURCE_ENCOUNTER_PERSONALITY = "encounter_personality"
    }
}
