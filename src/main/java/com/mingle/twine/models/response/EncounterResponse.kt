/*
 * Holds the two fields Gson reads from an encounter reply: a potential-match user id and a
 * compatibility description. They are exposed through getters only. Equality, hashing and toString
 * use both fields, and two nulls count as equal.
 */
package com.mingle.twine.models.response

import com.google.gson.annotations.SerializedName

class EncounterResponse {
    @SerializedName("potential_match_with_user_id") private var potentialMatchWithUserId: Int? = null
    @SerializedName("compatibility_description") private var compatibilityDescription: String? = null

    fun getCompatibilityDescription(): String? {
        return compatibilityDescription
    }

    fun getPotentialMatchWithUserId(): Int? {
        return potentialMatchWithUserId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncounterResponse) return false

        if (potentialMatchWithUserId != other.potentialMatchWithUserId) return false
        if (compatibilityDescription != other.compatibilityDescription) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, and the running result is multiplied by 31 before the next
        // field's hash is added.
        var result = potentialMatchWithUserId?.hashCode() ?: 0
        result = 31 * result + (compatibilityDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EncounterResponse(potentialMatchWithUserId=$potentialMatchWithUserId, compatibilityDescription=$compatibilityDescription)"
    }
}
