/*
 * Carries the result of validating one attribute: a valid flag that defaults to false and an
 * optional error type. Only the flag has a getter, and errorType is read only by equals, hashCode
 * and toString.
 */
package com.mingle.twine.models.response

import com.google.gson.annotations.SerializedName

class ValidateAttribute {
    @SerializedName("valid") private var valid: Boolean = false
    @SerializedName("error_type") private var errorType: String? = null

    fun isValid(): Boolean {
        return valid
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidateAttribute) return false

        if (valid != other.valid) return false
        if (errorType != other.errorType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = valid.hashCode()
        result = 31 * result + (errorType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ValidateAttribute(valid=$valid, errorType=$errorType)"
    }
}
