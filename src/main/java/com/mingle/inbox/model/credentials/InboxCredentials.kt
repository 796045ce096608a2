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
)
