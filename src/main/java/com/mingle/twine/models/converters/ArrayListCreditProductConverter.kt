/*
 * Has just an empty companion object and defines no Room type conversions.
 */
package com.mingle.twine.models.converters

class ArrayListCreditProductConverter {

    companion object {
    }
}
