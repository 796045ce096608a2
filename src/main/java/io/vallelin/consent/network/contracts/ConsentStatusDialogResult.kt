/*
 * Pairs a consent type with the message and optional error of a consent result.
 */
package io.vallelin.consent.network.contracts

import androidx.annotation.Keep
import io.vallelin.consent.network.models.enums.ConsentType

@Keep
data class ConsentStatusDialogResult(
    val currentConsentType: ConsentType,
    override val infoMessage: String,
    override val throwable: Throwable?
) : ConsentResultContract {

    /**
     * Requires both isSuccessful from ConsentResultContract and the CONSENTED type.
     */
    fun shouldInitializeSdk(): Boolean =
        isSuccessful && currentConsentType == ConsentType.CONSENTED
}
