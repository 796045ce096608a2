/*
 * Maps PublisherUiMetadata data models, one at a time or as a list, to PublisherUiMetadataApi
 * objects; the list version keeps the order and the length.
 */
package io.vallelin.consent.network.models.specs

import io.vallelin.consent.network.models.api.PublisherUiMetadataApi
import io.vallelin.consent.network.models.data.PublisherUiMetadata

fun PublisherUiMetadata.toPublisherUiMetadataApi() = PublisherUiMetadataApi(this)

fun List<PublisherUiMetadata>.toPublisherUiMetadataApiList() =
    map { it.toPublisherUiMetadataApi() }
