/*
 * Serializable place record with no constructor, whose fields are all vals with defaults of null
 * or zero; equality, hashing and text cover all six fields, including the private id and
 * country_code.
 */
package com.mingle.twine.models

import java.io.Serializable

class Place : Serializable {
    val name: String? = null
    private val country_code: String? = null
    val longitude: Float = 0.toFloat()
    val latitude: Float = 0.toFloat()
    val location: String? = null
    private val id: Int = 0

    /** The address line a place list shows under the name: the place's location text. */
    fun address(): String? = location

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Place) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (country_code != other.country_code) return false
        // Floats are compared with compareTo rather than ==, so NaN matches NaN and 0.0f differs
        // from -0.0f, which keeps equals consistent with Float.hashCode below.
        if (longitude.compareTo(other.longitude) != 0) return false
        if (latitude.compareTo(other.latitude) != 0) return false
        if (location != other.location) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from id, then folds in each later field with the 31 multiplier, and a null string
        // adds 0.
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (country_code?.hashCode() ?: 0)
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Place(id=$id, name=$name, country_code=$country_code, longitude=$longitude, latitude=$latitude, location=$location)"
    }

}
