/*
 * Splits a mixed list of UI metadata by concrete type, pulls out element and id values, and names
 * the JSON fields for display text and URL.
 */
package io.vallelin.consent.network.models.specs

import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.data.RecommendedUiMetadata
import io.vallelin.consent.network.models.enums.UiElement

fun Iterable<UiMetadataContract>.toPublisherUiMetadataList(): List<PublisherUiMetadata> =
    filterIsInstance<PublisherUiMetadata>()

fun Iterable<UiMetadataContract>.toRecommendedUiMetadataList(): List<RecommendedUiMetadata> =
    filterIsInstance<RecommendedUiMetadata>()

/**
 * Entries with a null uiElement, or in the next function a null uiMetadataId, are skipped, so the
 * output can be shorter than the input.
 */
fun Iterable<UiMetadataContract>.toUiElementList(): List<UiElement> =
    mapNotNull { it.uiElement }

fun Iterable<UiMetadataContract>.toUiMetadataIds(): List<Int> =
    mapNotNull { it.uiMetadataId }

const val DISPLAY_TEXT_SERIALIZED_NAME = "display_text"
/**
 * The wire field is "uri", not "url".
 */
const val URL_SERIALIZED_NAME = "uri"
