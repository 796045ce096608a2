/*
 * Builds a video message request with message_type "video", shaped like the audio request: it
 * holds the same InboxMediaInfo type but keeps it out of the JSON body. The second constructor
 * differs only by forwarding a conversation id.
 */
package com.mingle.inbox.model.request.message

import com.mingle.inbox.model.InboxMediaInfo

class SendMessageVideo : SendMessageBase {

    /**
     * Transient, so Gson's defaults skip it and only the shared send fields and base fields are
     * serialized.
     */
    @Transient private val attachedVideo: InboxMediaInfo

    constructor(
        appName: String,
        inboxUserId: Int,
        deviceId: String,
        languagePreference: String,
        inboxUserIds: List<Int>,
        flashDuration: Int,
        attachedVideo: InboxMediaInfo
    ) : super(
        appName,
        inboxUserId,
        deviceId,
        languagePreference,

        inboxUserIds,
        flashDuration,

        "video"
    ) {
        this.attachedVideo = attachedVideo
    }

    constructor(
        appName: String,
        inboxUserId: Int,
        deviceId: String,
        languagePreference: String,
        conversationId: Int,
        inboxUserIds: List<Int>,
        flashDuration: Int,
        attachedVideo: InboxMediaInfo
    ) : super(
        appName,
        inboxUserId,
        deviceId,
        languagePreference,

        conversationId,
        inboxUserIds,
        flashDuration,

        "video"
    ) {
        this.attachedVideo = attachedVideo
    }
}
