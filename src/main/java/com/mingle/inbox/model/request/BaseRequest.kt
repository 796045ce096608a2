/*
 * Holds the fields every inbox request sends and gives them in two forms: Gson-annotated fields
 * and a key-to-value map from getParams. Subclasses pass their constructor arguments through and
 * extend getParams by adding their own keys to the map the base builds.
 */
package com.mingle.inbox.model.request

import com.google.gson.annotations.SerializedName

open class BaseRequest(appName: String, inboxUserId: Int, inboxUserIdentity: String, languagePreference: String) {

    /**
     * The same key strings name both the JSON fields and the getParams map keys, so both forms of
     * a request use identical names.
     */
    companion object {
        private const val PARAM_APP_NAME = "app_name"
        private const val PARAM_USER_ID = "user_id"
        private const val PARAM_USER_IDENTITY = "user_identity"
        private const val PARAM_LANGUAGE_PREFERENCE = "language_preference"
        private const val PARAM_SUPPORT_CONVERSATION_REQUEST = "support_conversation_request"
        private const val PARAM_SUPPORT_CONVERSATION_SETTING = "support_conversation_setting"
    }

    @SerializedName(PARAM_APP_NAME)
    private val appName: String

    @SerializedName(PARAM_USER_ID)
    private var inboxUserId: Int

    @SerializedName(PARAM_USER_IDENTITY)
    private var inboxUserIdentity: String

    @SerializedName(PARAM_LANGUAGE_PREFERENCE)
    private var languagePreference: String
        private set

    @SerializedName(PARAM_SUPPORT_CONVERSATION_REQUEST)
    private var supportConversationRequest = false

    @SerializedName(PARAM_SUPPORT_CONVERSATION_SETTING)
    private var supportConversationSetting = false

    /**
     * Builds a fresh HashMap on every call with all six base keys always present, so overriding
     * subclasses can add entries to it freely.
     */
    open fun getParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        params[PARAM_APP_NAME] = appName
        params[PARAM_USER_ID] = inboxUserId
        params[PARAM_USER_IDENTITY] = inboxUserIdentity
        params[PARAM_LANGUAGE_PREFERENCE] = languagePreference
        params[PARAM_SUPPORT_CONVERSATION_REQUEST] = supportConversationRequest
        params[PARAM_SUPPORT_CONVERSATION_SETTING] = supportConversationSetting
        return params
    }

    /**
     * The values ConversationManager keeps for its requests: the app's device type, the inbox
     * user id, the app name, the device id (sent as the user identity) and the language.
     */
    constructor(appId: String?, inboxUserId: Int, appName: String?, deviceId: String?, languagePreference: String?) :
        this(appName ?: "", inboxUserId, deviceId ?: "", languagePreference ?: "")

    /** The query parameters of this request, as getParams gives them. */
    open fun toParams(): MutableMap<String, Any> = getParams()

    /**
     * This block runs after the property initializers above, so both support flags always end up
     * true despite their false defaults.
     */
    init {
        this.appName = appName
        this.inboxUserId = inboxUserId
        this.inboxUserIdentity = inboxUserIdentity
        this.languagePreference = languagePreference
        supportConversationRequest = true
        supportConversationSetting = true
    }
}
