/*
 * Holds consent UI text the app supplies itself, behind the same contract as the backend's
 * recommended UI. There is no backend id or placeholder, and text and URL are returned as given.
 */
package io.vallelin.consent.network.models.data

import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.UiElementType
import io.vallelin.consent.network.models.specs.UiMetadataContract

/**
 * A piece of consent UI the app itself shows, with the app's own text.
 */
data class PublisherUiMetadata(
    override val displayText: String?,
    override val url: String?,
    override val uiElement: UiElement?,
    override val uiElementType: UiElementType?
) : UiMetadataContract {
    override val placeholder: String? get() = null
    override val uiMetadataId: Int? get() = null

    override fun urlOrDefault(defaultUrl: String): String = url ?: defaultUrl

    /**
     * Returns displayText unchanged and ignores appName, since there is no placeholder to fill.
     */
    override fun viewText(appName: String): String? = displayText
}
