/*
 * Builds an audio message request, fixing message_type to "audio" and holding the media info
 * alongside the shared send fields. The two constructors differ only in whether a conversation id
 * is passed on; without it the base leaves conversation_id at 0.
 */
package com.mingle.inbox.model.request.message

import com.mingle.inbox.model.InboxMediaInfo

class SendMessageAudio : SendMessageBase {

    /**
     * Marked transient, so Gson with its default settings leaves it out of the serialized body.
     */
    @Transient private val attachedAudio: InboxMediaInfo

    constructor(
        appName: String,
        inboxUserId: Int,
        deviceId: String,
        languagePreference: String,
        inboxUserIds: List<Int>,
        flashDuration: Int,
        attachedAudio: InboxMediaInfo
    ) : super(
        appName,
        inboxUserId,
        deviceId,
        languagePreference,

        inboxUserIds,
        flashDuration,

        "audio"
    ) {
        this.attachedAudio = attachedAudio
    }

    constructor(
        appName: String,
        inboxUserId: Int,
        deviceId: String,
        languagePreference: String,
        conversationId: Int,
        inboxUserIds: List<Int>,
        flashDuration: Int,
        attachedAudio: InboxMediaInfo
    ) : super(
        appName,
        inboxUserId,
        deviceId,
        languagePreference,

        conversationId,
        inboxUserIds,
        flashDuration,

        "audio"
    ) {
        this.attachedAudio = attachedAudio
    }
}
