/*
 * Wraps an event's JSON text as a Base64 string in a single data field, then serializes that
 * wrapper back to JSON.
 */
package io.vallelin.consent.network.models.api

import com.google.gson.annotations.SerializedName

import io.vallelin.consent.network.logging.XLog
import io.vallelin.utils.core.serialization.Serializer
import io.vallelin.utils.core.setup.Utilities

import java.io.Serializable

internal class EncEventBody(
    @Transient val serializer: Serializer,
    eventBodyJsonString: String
) : Serializable {

    @SerializedName("data")
    var data: String = Utilities.get().base64Contract.encodeToBase64(eventBodyJsonString)

    init {
        XLog.i("data = $data")
    }

    /**
     * Returns null instead of throwing when serialization fails. The serializer field is
     * transient, so only data is written.
     */
    fun asJsonString() : String? {
        return try {
            serializer.serialize(this@EncEventBody, EncEventBody::class.java)
        } catch (throwable: Throwable) {
            XLog.w(throwable)
            null
        }

    }

}
