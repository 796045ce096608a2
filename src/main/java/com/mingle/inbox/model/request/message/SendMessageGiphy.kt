/*
 * Builds a GIF message request with message_type "giphy", sending the content object as a
 * serialized field rather than keeping it out of the body. Its two constructors mirror the base
 * ones, the longer one also forwarding a conversation id.
 */
package com.mingle.inbox.model.request.message

import com.google.gson.annotations.SerializedName
import com.mingle.inbox.model.InboxGiphyContent

class SendMessageGiphy : SendMessageBase {

    /**
     * Unlike the audio, photo and video media fields, this one is not transient, so Gson writes it
     * under giphy_content.
     */
    @SerializedName("giphy_content")
    private val giphyContent: InboxGiphyContent

    constructor(
        appName: String,
        inboxUserId: Int,
        deviceId: String,
        languagePreference: String,
        inboxUserIds: List<Int>,
        flashDuration: Int,
        giphyContent: InboxGiphyContent
    ) : super(
        appName,
        inboxUserId,
        deviceId,
        languagePreference,

        inboxUserIds,
        flashDuration,

        "giphy"
    ) {
        this.giphyContent = giphyContent
    }

    constructor(
        appName: String,
        inboxUserId: Int,
        deviceId: String,
        languagePreference: String,
        conversationId: Int,
        inboxUserIds: List<Int>,
        flashDuration: Int,
        giphyContent: InboxGiphyContent
    ) : super(
        appName,
        inboxUserId,
        deviceId,
        languagePreference,

        conversationId,
        inboxUserIds,
        flashDuration,

        "giphy"
    ) {
        this.giphyContent = giphyContent
    }
}
