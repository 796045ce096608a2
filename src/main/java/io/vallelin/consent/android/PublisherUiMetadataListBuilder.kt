/*
 * Collects consent UI pieces keyed by their element. Each text, and the privacy link's URL, is
 * read from string resources at the moment it is set. buildList returns a copy of the pieces in
 * first-set order.
 */
package io.vallelin.consent.android

import android.content.Context
import androidx.annotation.StringRes
import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.UiElementType

/**
 * Builds the list of consent UI pieces an app shows, from its string resources.
 */
class PublisherUiMetadataListBuilder(private val context: Context) {

    /**
     * A linked map keeps the order in which elements were first set. Setting an element again
     * replaces its entry but keeps its place.
     */
    private val items = linkedMapOf<UiElement, PublisherUiMetadata>()

    fun setConsentText(@StringRes textRes: Int) = set(UiElement.CONSENT_TEXT, UiElementType.TEXT, textRes)

    fun setAcceptButton(@StringRes textRes: Int) = set(UiElement.ACCEPT_BUTTON, UiElementType.BUTTON, textRes)

    fun setDeclineButton(@StringRes textRes: Int) = set(UiElement.DECLINE_BUTTON, UiElementType.BUTTON, textRes)

    fun setPrivacyButtonTextAndUrl(@StringRes textRes: Int, @StringRes urlRes: Int) =
        set(UiElement.PRIVACY_BUTTON, UiElementType.LINK, textRes, context.getString(urlRes))

    fun buildList(): List<PublisherUiMetadata> = items.values.toList()

    /**
     * Returns the builder itself so calls can be chained, as in
     * setConsentText(a).setAcceptButton(b).buildList().
     */
    private fun set(
        element: UiElement,
        type: UiElementType,
        @StringRes textRes: Int,
        url: String? = null
    ): PublisherUiMetadataListBuilder = apply {
        items[element] = PublisherUiMetadata(context.getString(textRes), url, element, type)
    }
}
