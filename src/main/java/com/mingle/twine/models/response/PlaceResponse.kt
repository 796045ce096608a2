/*
 * Wraps a nullable list of Place values passed to the constructor and read back through getCities.
 * Two instances are equal when their lists are equal or both null, and a null list hashes to 0.
 */
package com.mingle.twine.models.response

import com.mingle.twine.models.Place

class PlaceResponse(private var cities: List<Place>?) {
    fun getCities(): List<Place>? {
        return cities
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceResponse) return false

        if (cities != other.cities) return false

        return true
    }

    override fun hashCode(): Int {
        return cities?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PlaceResponse(cities=$cities)"
    }


}
