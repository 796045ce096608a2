package io.vallelin.consent.network.models.enums

/**
 * The user's answer. Sent to the backend as its ordinal.
 */
enum class ConsentType {
    CONSENTED,
    DECLINED
}
