package io.vallelin.consent.network.models.api.response

import com.google.gson.annotations.SerializedName
import io.vallelin.consent.network.models.api.RecommendedUiMetadataApi
import io.vallelin.consent.network.models.specs.EPOCH_DATE_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.JURISDICTION_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.RECOMMENDED_UI_ELEMENT_IDS_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.RECOMMENDED_UI_METADATA_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.RecommendedUiElementsResponseApiContract

/**
 * The consent UI the backend recommends for the device's jurisdiction.
 */
data class RecommendedUiInfoResponseApi(
    @SerializedName(RECOMMENDED_UI_ELEMENT_IDS_SERIALIZED_NAME) override val recommendedUiElementIds: List<Int>?,
    @SerializedName(RECOMMENDED_UI_METADATA_SERIALIZED_NAME) override val recommendedUiMetadataApiList: List<RecommendedUiMetadataApi>?,
    @SerializedName(EPOCH_DATE_SERIALIZED_NAME) override val epochDate: Long?,
    @SerializedName(JURISDICTION_SERIALIZED_NAME) override val jurisdiction: String?
) : RecommendedUiElementsResponseApiContract
