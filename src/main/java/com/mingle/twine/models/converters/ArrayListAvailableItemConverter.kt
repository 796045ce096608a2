/*
 * Declares only an empty companion object, so it supplies no Room conversions.
 */
package com.mingle.twine.models.converters

class ArrayListAvailableItemConverter {

    companion object {
    }
}
