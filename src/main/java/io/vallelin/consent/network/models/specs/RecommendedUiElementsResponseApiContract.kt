/*
 * Contract for recommended UI responses that turns raw element ids into UiElement values through
 * toUiElements and wraps each API metadata entry in a RecommendedUiMetadata.
 */
package io.vallelin.consent.network.models.specs

import io.vallelin.consent.network.models.api.RecommendedUiMetadataApi
import io.vallelin.consent.network.models.data.RecommendedUiMetadata
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.toUiElements

interface RecommendedUiElementsResponseApiContract : RecommendedUiElementsResponseFieldsContract {

    val recommendedUiElementIds: List<Int>?
    val recommendedUiMetadataApiList: List<RecommendedUiMetadataApi>?

    fun recommendedUiElements(): List<UiElement>? =
        recommendedUiElementIds?.toUiElements()

    /**
     * Returns null when the API list is null; otherwise it gives one RecommendedUiMetadata per
     * entry, in the same order.
     */
    fun recommendedUiMetadata() =
        recommendedUiMetadataApiList?.map { RecommendedUiMetadata(it) }
}
