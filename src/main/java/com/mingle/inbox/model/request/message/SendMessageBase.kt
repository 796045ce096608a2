/*
 * Holds the fields every send-message request shares and serializes them under the Gson names
 * given, with each subclass fixing message_type through the last constructor argument. Subclasses
 * call one of two constructors: one takes only the user id list, the other also sets
 * conversation_id. Both always set recipients, flash duration and type, which are declared
 * non-null.
 */
package com.mingle.inbox.model.request.message

import com.google.gson.annotations.SerializedName
import com.mingle.inbox.model.request.BaseRequest

abstract class SendMessageBase : BaseRequest {

    companion object {
        const val PARAM_FILE_TYPE = "filetype"
        const val PARAM_FILE_SIZE = "filesize"
        const val PARAM_FILE = "file"
        const val DEFAULT_AUDIO_EXTENSION = "m4a"
    }

    /**
     * Both support flags start true and nothing in this class changes them, so every request
     * serializes them as true.
     */
    @SerializedName("support_remind_user")
    private var isSupportRemindUser: Boolean = true

    @SerializedName("support_direct_chat")
    private var isSupportDirectChat: Boolean = true

    /**
     * Stays 0 when the constructor without a conversation id is used.
     */
    @SerializedName("conversation_id")
    private var conversationId: Int = 0

    @SerializedName("user_ids")
    private var inboxUserIds: List<Int>

    @SerializedName("flash_duration")
    private var flashDuration: Int

    @SerializedName("message_type")
    private val messageType: String

    constructor(
        appName: String,
        inboxUserId: Int,
        deviceId: String,
        languagePreference: String,
        inboxUserIds: List<Int>,
        flashDuration: Int,
        messageType: String

    ) : super(appName, inboxUserId, deviceId, languagePreference) {
        this.inboxUserIds = inboxUserIds
        this.flashDuration = flashDuration
        this.messageType = messageType
    }

    constructor(
        appName: String,
        inboxUserId: Int,
        deviceId: String,
        languagePreference: String,
        conversationId: Int,
        inboxUserIds: List<Int>,
        flashDuration: Int,
        messageType: String

    ) : super(appName, inboxUserId, deviceId, languagePreference) {
        this.conversationId = conversationId
        this.inboxUserIds = inboxUserIds
        this.flashDuration = flashDuration
        this.messageType = messageType
    }
}
