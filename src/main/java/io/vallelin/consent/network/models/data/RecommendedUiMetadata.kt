/*
 * Turns the backend's wire form of recommended consent UI into enums the SDK can use. It keeps the
 * placeholder and metadata id so that the app's name can be put into the text later.
 */
package io.vallelin.consent.network.models.data

import io.vallelin.consent.network.models.api.RecommendedUiMetadataApi
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.UiElementType
import io.vallelin.consent.network.models.specs.RecommendedUiMetadataContract

/**
 * A piece of consent UI the backend recommends; its text may hold a placeholder for the app's name.
 */
data class RecommendedUiMetadata(
    override val displayText: String?,
    override val url: String?,
    override val uiElement: UiElement?,
    override val uiElementType: UiElementType?,
    override val placeholder: String?,
    override val uiMetadataId: Int?
) : RecommendedUiMetadataContract {
    /**
     * Ids map to enum entries by ordinal. A null id becomes -1, and getOrNull gives null for it or
     * for any id out of range. For example, uiElementId 2 gives DECLINE_BUTTON, and 7 gives null.
     */
    constructor(api: RecommendedUiMetadataApi) : this(
        api.displayText,
        api.url,
        UiElement.values().getOrNull(api.uiElementId ?: -1),
        UiElementType.values().getOrNull(api.uiElementTypeId ?: -1),
        api.placeholder,
        api.uiMetadataId
    )
}
