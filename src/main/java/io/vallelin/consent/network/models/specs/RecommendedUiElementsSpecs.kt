/*
 * Converts the recommended UI info response into its result model and defines the JSON field names
 * used for recommended UI data.
 */
package io.vallelin.consent.network.models.specs

import io.vallelin.consent.network.models.api.response.RecommendedUiInfoResponseApi
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult

fun RecommendedUiInfoResponseApi.toRecommendedUiElementsResult() = RecommendedUiInfoResult(this)

const val EPOCH_DATE_SERIALIZED_NAME = "epoch_date"
/**
 * This uses the same wire name as UI_ELEMENT_IDS_SERIALIZED_NAME in ConsentStatusSpecs.
 */
const val RECOMMENDED_UI_ELEMENT_IDS_SERIALIZED_NAME = "ui_element_ids"

const val RECOMMENDED_UI_ELEMENTS_SERIALIZED_NAME = "recommended_ui_elements"
const val RECOMMENDED_UI_METADATA_SERIALIZED_NAME = "recommended_ui_metadata"
