/*
 * Gson wire form of recommended UI metadata. Unlike the publisher variant, it also serializes the
 * placeholder and metadata id.
 */
package io.vallelin.consent.network.models.api

import com.google.gson.annotations.SerializedName

import io.vallelin.consent.network.models.data.RecommendedUiMetadata
import io.vallelin.consent.network.models.specs.RecommendedUiMetadataApiContract

data class RecommendedUiMetadataApi(

    @SerializedName("display_text")
    override val displayText: String?,

    @SerializedName("uri")
    override val url: String?,

    @SerializedName("ui_element_id")
    override val uiElementId: Int?,

    @SerializedName("ui_element_type_id")
    override val uiElementTypeId: Int?,

    @SerializedName("placeholder")
    override val placeholder: String?,

    @SerializedName("ui_element_metadata_id")
    override val uiMetadataId: Int?

) : RecommendedUiMetadataApiContract {

    /**
     * Copies placeholder and metadata id unchanged and maps the element and element-type enums to
     * ordinals. Reordering either enum therefore changes the serialized ids, and null enums give
     * null ids.
     */
    constructor(recommendedUiMetadata: RecommendedUiMetadata)
            : this(recommendedUiMetadata.displayText,
            recommendedUiMetadata.url,
            recommendedUiMetadata.uiElement?.ordinal,
            recommendedUiMetadata.uiElementType?.ordinal,
            recommendedUiMetadata.placeholder,
            recommendedUiMetadata.uiMetadataId)

}
