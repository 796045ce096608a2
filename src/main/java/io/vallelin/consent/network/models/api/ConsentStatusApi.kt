/*
 * Gson-serialized wire form of a consent status. Its secondary constructor converts a
 * ConsentStatus by copying the plain fields and replacing the enum values with their ordinals.
 */
package io.vallelin.consent.network.models.api

import com.google.gson.annotations.SerializedName

import io.vallelin.consent.network.models.data.ConsentStatus
import io.vallelin.consent.network.models.specs.ConsentStatusApiContract

data class ConsentStatusApi(

    @SerializedName("jurisdiction")
    override val jurisdiction: String?,

    @SerializedName("reconsent_required")
    override val reconsentRequired: Boolean?,

    @SerializedName("responded_at")
    override val respondedAt: Long?,

    @SerializedName("ui_element_ids")
    override val uiElementIds: List<Int>?,

    @SerializedName("consent_type")
    override val consentTypeId: Int?

) : ConsentStatusApiContract {

    /**
     * Ordinals follow enum declaration order, so reordering those enums changes the numbers sent.
     * A null element list or consent type stays null.
     */
    constructor(consentStatus: ConsentStatus) :

            this(consentStatus.jurisdiction,
                consentStatus.reconsentRequired,
                consentStatus.respondedAt,
                consentStatus.uiElements?.map { it.ordinal },
                consentStatus.consentType?.ordinal)

}
