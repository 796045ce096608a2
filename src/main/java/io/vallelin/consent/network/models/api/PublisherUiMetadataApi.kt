/*
 * Gson wire form of publisher UI metadata, built from a PublisherUiMetadata. Display text and URL
 * are copied, and the element and element-type enums are turned into ordinals.
 */
package io.vallelin.consent.network.models.api

import com.google.gson.annotations.SerializedName

import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.specs.PublisherUiMetadataApiContract

data class PublisherUiMetadataApi(

    @SerializedName("display_text")
    override val displayText: String?,

    @SerializedName("uri")
    override val url: String?,

    @SerializedName("ui_element_id")
    override val uiElementId: Int?,

    @SerializedName("ui_element_type_id")
    override val uiElementTypeId: Int?

) : PublisherUiMetadataApiContract {

    constructor(publisherUiMetadata: PublisherUiMetadata)
            : this(publisherUiMetadata.displayText,
            publisherUiMetadata.url,
            publisherUiMetadata.uiElement?.ordinal,
            publisherUiMetadata.uiElementType?.ordinal)

    /**
     * These two fields are transient and fixed at null, so the contract's placeholder and metadata
     * id are never sent for publisher metadata.
     */
    @Transient
    override val placeholder: String? = null

    @Transient
    override val uiMetadataId: Int? = null

}
