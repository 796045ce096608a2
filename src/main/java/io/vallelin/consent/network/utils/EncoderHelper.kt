/*
 * Serializes an event body with the injected serializer and wraps the JSON string, along with that
 * same serializer, in an EncEventBody.
 */
package io.vallelin.consent.network.utils

import io.vallelin.consent.network.models.api.EncEventBody
import io.vallelin.utils.core.serialization.Serializer

internal open class EncoderHelper(private val serializer: Serializer) {

    open fun <BODY> getEncodedEventBody(body: BODY, classType: Class<BODY>): EncEventBody {
        val serializedBody = serializer.serialize(body, classType)
        return EncEventBody(serializer = serializer, eventBodyJsonString = serializedBody)
    }
}
