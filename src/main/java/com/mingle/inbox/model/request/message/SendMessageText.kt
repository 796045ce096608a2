/*
 * Builds a plain text message request with message_type "text", where the text itself is the only
 * field beyond the shared send fields. Both constructors pass the content through unchanged; the
 * longer one also sets conversation_id, the shorter leaves it at 0.
 */
package com.mingle.inbox.model.request.message

import com.google.gson.annotations.SerializedName

class SendMessageText : SendMessageBase {

    /**
     * Declared non-null, so Kotlin rejects null here; an empty string still passes through as
     * given.
     */
    @SerializedName("content")
    private val content: String

    constructor(
        appName: String,
        inboxUserId: Int,
        deviceId: String,
        languagePreference: String,
        inboxUserIds: List<Int>,
        flashDuration: Int,
        content: String
    ) : super(
        appName,
        inboxUserId,
        deviceId,
        languagePreference,

        inboxUserIds,
        flashDuration,

        "text"
    ) {
        this.content = content
    }

    constructor(
        appName: String,
        inboxUserId: Int,
        deviceId: String,
        languagePreference: String,
        conversationId: Int,
        inboxUserIds: List<Int>,
        flashDuration: Int,
        content: String
    ) : super(
        appName,
        inboxUserId,
        deviceId,
        languagePreference,

        conversationId,
        inboxUserIds,
        flashDuration,

        "text"
    ) {
        this.content = content
    }
}
