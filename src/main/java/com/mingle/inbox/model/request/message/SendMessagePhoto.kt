/*
 * Builds a photo message request; the type string sent is "photos", plural, unlike the other
 * kinds. The photo info is held with the request but stays out of the JSON body, and the second
 * constructor also forwards a conversation id to the base.
 */
package com.mingle.inbox.model.request.message

import com.mingle.inbox.model.InboxPhotoInfo

class SendMessagePhoto : SendMessageBase {

    /**
     * Transient, so Gson's default exclusion of transient fields omits it from serialization.
     */
    @Transient private val attachedPhoto: InboxPhotoInfo

    constructor(
        appName: String,
        inboxUserId: Int,
        deviceId: String,
        languagePreference: String,
        inboxUserIds: List<Int>,
        flashDuration: Int,
        attachedPhoto: InboxPhotoInfo
    ) : super(
        appName,
        inboxUserId,
        deviceId,
        languagePreference,

        inboxUserIds,
        flashDuration,

        "photos"
    ) {
        this.attachedPhoto = attachedPhoto
    }

    constructor(
        appName: String,
        inboxUserId: Int,
        deviceId: String,
        languagePreference: String,
        conversationId: Int,
        inboxUserIds: List<Int>,
        flashDuration: Int,
        attachedPhoto: InboxPhotoInfo
    ) : super(
        appName,
        inboxUserId,
        deviceId,
        languagePreference,

        conversationId,
        inboxUserIds,
        flashDuration,

        "photos"
    ) {
        this.attachedPhoto = attachedPhoto
    }
}
