/*
 * Defines the contracts that consent UI pieces, statuses and updates follow, in two forms. In the
 * app form, enums are typed. In the wire form, the same fields are integer ids that the data
 * classes' constructors turn into enums by ordinal.
 */
package io.vallelin.consent.network.models.specs

import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.UiElementType

/**
 * One piece of the consent UI shown to the user: its text, link and kind.
 */
interface UiMetadataContract {
    val displayText: String?
    val url: String?
    val placeholder: String?
    val uiMetadataId: Int?
    val uiElement: UiElement?
    val uiElementType: UiElementType?

    fun urlOrDefault(defaultUrl: String): String

    /**
     * PublisherUiMetadata returns its text as is and ignores appName.
     */
    fun viewText(appName: String): String?
}

interface UiEnumFieldsContract {
    val uiElement: UiElement?
    val uiElementType: UiElementType?
}

/**
 * The wire form of a piece of consent UI: enums as ids.
 */
interface UiMetadataApiContract {
    /**
     * These ids are enum ordinals. For example, uiElementTypeId 2 becomes UiElementType.LINK when
     * RecommendedUiMetadata is built from its wire form.
     */
    val displayText: String?
    val url: String?
    val uiElementId: Int?
    val uiElementTypeId: Int?
    val placeholder: String?
    val uiMetadataId: Int?
}

interface PublisherUiMetadataApiContract : UiMetadataApiContract

interface RecommendedUiMetadataApiContract : UiMetadataApiContract

/**
 * consentTypeId is a ConsentType ordinal: 0 is CONSENTED and 1 is DECLINED.
 */
interface ConsentStatusApiContract {
    val jurisdiction: String?
    val reconsentRequired: Boolean?
    val respondedAt: Long?
    val uiElementIds: List<Int>?
    val consentTypeId: Int?
}

interface RecommendedUiElementsResponseFieldsContract {
    val epochDate: Long?
    val jurisdiction: String?
}

interface ConsentUpdateFields {
    val sdkVersion: String?
    val uiElementMetadataIds: List<Int>?
    val reconsent: Boolean?
    val locale: String?
    val geoData: GeoData?
    val gaid: String?
}

interface ConsentUpdateEnumFields {
    val uiElements: List<UiElement>?
}
