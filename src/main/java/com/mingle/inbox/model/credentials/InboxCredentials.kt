/*
 * Connection settings for the inbox server, with optional basic credentials used when staging is
 * on.
 */
package com.mingle.inbox.model.credentials

class InboxCredentials(
    @JvmField var isStaging: Boolean,
    @JvmField var stagingAuthorizationUser: String?,
    @JvmField var stagingAuthorizationPassword: String?,
    @JvmField var inboxServerAddress: String,
    @JvmField var inboxServerToken: String,
    @JvmField var inboxServerSalt: String
) {
    /** Storage bucket, storage keys and realtime key of the inbox. */
    private var bucket: String? = null
    private var accessKey: String? = null
    private var secretKey: String? = null
    private var pusherKey: String? = null

    /**
     * The inbox settings in the order InboxService reads them from its bind extras (server
     * address, token and salt, then bucket, CDN address, access key, secret key and realtime key).
     * The server address is taken as a base for paths, so it gets a closing "/" (Retrofit needs
     * it). Without staging credentials; the CDN address is not needed here (screens read it from
     * ServerConfig).
     */
    constructor(
        serverAddress: String?, serverToken: String?, serverSalt: String?, bucket: String?,
        cdnAddress: String?, accessKey: String?, secretKey: String?, pusherKey: String?
    ) : this(false, null, null, rootOf(serverAddress), serverToken ?: "", serverSalt ?: "") {
        this.bucket = bucket
        this.accessKey = accessKey
        this.secretKey = secretKey
        this.pusherKey = pusherKey
    }

    fun getBucket(): String? = bucket

    fun getAccessKey(): String? = accessKey

    fun getSecretKey(): String? = secretKey

    fun getPusherKey(): String? = pusherKey

    private companion object {
        fun rootOf(address: String?): String =
            if (address == null) "" else if (address.endsWith("/")) address else "$address/"
    }
}
