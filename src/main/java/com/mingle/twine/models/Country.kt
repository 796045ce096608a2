/*
 * Represents one selectable country with its codes, display name and a selection flag. Equality
 * and hashing use only countryCode, so entries with the same code match regardless of name or
 * isSelected.
 */
package com.mingle.twine.models

import java.io.Serializable
import java.util.Objects
import kotlin.jvm.JvmField

class Country : Serializable {
    @JvmField var countryCode: String? = null

    @JvmField var numericCode: String? = null

    @JvmField var countryName: String? = null

    @JvmField var isSelected: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // The exact-class check means an instance of a subclass never equals a Country.
        if (other == null || Country::class.java != other.javaClass) {
            return false
        }

        val country = other as Country

        return countryCode == country.countryCode
    }

    override fun hashCode(): Int {
        return Objects.hash(countryCode)
    }
}
