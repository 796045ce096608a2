/*
 * Converts between the ConsentStatus data model and its ConsentStatusApi wire form, and holds the
 * JSON field names used when serializing consent status.
 */
package io.vallelin.consent.network.models.specs

import io.vallelin.consent.network.models.api.ConsentStatusApi
import io.vallelin.consent.network.models.data.ConsentStatus

/**
 * isMyData comes from the caller and is passed alongside the API object into ConsentStatus.
 */
fun ConsentStatusApi.toConsentStatus(isMyData: String?) = ConsentStatus(this, isMyData)
fun ConsentStatus.toConsentStatusApi() = ConsentStatusApi(this)

const val RESPONDED_AT_SERIALIZED_NAME = "responded_at"
const val CONSENT_TYPE_ID_SERIALIZED_NAME = "consent_type"
const val CONSENT_TYPE_SERIALIZED_NAME = "consent_type"
const val JURISDICTION_SERIALIZED_NAME = "jurisdiction"
const val RECONSENT_REQUIRED_SERIALIZED_NAME = "reconsent_required"
const val UI_ELEMENT_IDS_SERIALIZED_NAME = "ui_element_ids"
const val UI_ELEMENTS_SERIALIZED_NAME = "ui_elements"
