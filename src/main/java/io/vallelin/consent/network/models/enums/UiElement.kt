package io.vallelin.consent.network.models.enums

/**
 * A part of the consent screen. Sent to the backend as its ordinal.
 */
enum class UiElement {
    CONSENT_TEXT,
    ACCEPT_BUTTON,
    DECLINE_BUTTON,
    PRIVACY_BUTTON
}

/**
 * The kind of view that shows a [UiElement]. Sent to the backend as its ordinal.
 */
enum class UiElementType {
    TEXT,
    BUTTON,
    LINK
}
