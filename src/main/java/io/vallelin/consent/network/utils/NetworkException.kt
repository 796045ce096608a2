package io.vallelin.consent.network.utils

/**
 * Backend exceptions accordingly reformatted from [String]s to [ErrorBody] upon usage;
 */
data class NetworkException internal constructor(
    private val errorBodyString: String?
) : Throwable(errorBodyString) {
    /**
     * Parsed on first access, not at construction. A null string yields an ErrorBody with both
     * fields null.
     */
    val errorBody: ErrorBody by lazy {
        (errorBodyString?.let {
            gsonSerializer.deserialize(it, ErrorBody::class.java)
        } ?: ErrorBody())
    }
    val errorMessage: String? by lazy { errorBody.message }
    val errorCode: Int? by lazy { errorBody.errorCode }

    /**
     * Returns the [NetworkErrorCode] matching the error code deserialized from [errorBodyString] & null
     * otherwise.
     */
    fun asNetworkErrorCodeOrNull(): NetworkErrorCode? {
        // Returns the first entry whose errorCode equals the parsed code.
        return NetworkErrorCode.values().find { it.errorCode == errorCode }
    }

    internal constructor(errorMessage: String, errorCode: Int) :
            this(ErrorBody(errorMessage, errorCode))

    /**
     * The body is turned back into JSON, so every instance keeps its data as the Throwable message
     * string.
     */
    internal constructor(errorBody: ErrorBody) :
            this(gsonSerializer.serialize(errorBody, ErrorBody::class.java))
}
