/*
 * Declares an empty companion object and therefore no Room type converters.
 */
package com.mingle.twine.models.converters

class VerifyPhotoSizeConverter {

    companion object {
    }
}
