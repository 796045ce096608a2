package io.vallelin.consent.network.utils

import com.google.gson.Gson
import io.vallelin.utils.core.serialization.Serializer

/**
 * The error the backend reports.
 */
interface NetworkErrorContract {
    val message: String?
    val errorCode: Int?
}

/**
 * The error codes the backend answers with.
 */
enum class NetworkErrorCode(val errorCode: Int) {
    MISSING_API_KEY(1001),
    INVALID_REQUEST(1002)
}

internal val gsonSerializer: Serializer by lazy { GsonSerializer(Gson()) }
