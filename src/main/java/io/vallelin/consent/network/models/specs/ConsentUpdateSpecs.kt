/*
 * Converts a ConsentUpdate request model to its ConsentUpdateApi wire form in one constructor
 * call, and defines the JSON field names used in consent update requests, such as locale, geo data
 * and the SDK version.
 */
package io.vallelin.consent.network.models.specs

import io.vallelin.consent.network.models.api.request.ConsentUpdateApi
import io.vallelin.consent.network.models.data.request.ConsentUpdate

fun ConsentUpdate.toConsentUpdateApi() = ConsentUpdateApi(this)

const val PUBLISHER_ELEMENTS_SERIALIZED_NAME = "publisher_elements"
const val SDK_VERSION_SERIALIZED_NAME = "sdk_version"
const val UI_ELEMENT_METADATA_IDS_SERIALIZED_NAME = "ui_element_metadata_ids"
const val RECONSENT_SERIALIZED_NAME = "reconsent"
const val LOCALE_SERIALIZED_NAME = "locale"
const val GEO_DATA_SERIALIZED_NAME = "geo_data"
const val GAID_SERIALIZED_NAME = "gaid"
