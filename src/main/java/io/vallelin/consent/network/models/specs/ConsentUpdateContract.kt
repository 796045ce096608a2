/*
 * Shared contract for consent update models that exposes the consent type and publisher UI
 * metadata and converts that metadata to its API form; a null metadata list stays null rather than
 * becoming empty.
 */
package io.vallelin.consent.network.models.specs

import io.vallelin.consent.network.models.api.PublisherUiMetadataApi
import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.enums.ConsentType

interface ConsentUpdateContract : ConsentUpdateFields, ConsentUpdateEnumFields {

    val consentType: ConsentType?
    val publisherElements: List<PublisherUiMetadata>?

    fun publisherElementsApi() =
        publisherElements?.map { PublisherUiMetadataApi(it) }
}
