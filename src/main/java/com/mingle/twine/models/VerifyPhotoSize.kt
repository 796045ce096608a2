/*
 * Width and height pair that Gson reads from the JSON keys width and height, compared, hashed and
 * printed by both values.
 */
package com.mingle.twine.models

import com.google.gson.annotations.SerializedName

class VerifyPhotoSize(
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifyPhotoSize) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // For 600 by 800 the hash is 600*31+800 = 19400.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "VerifyPhotoSize(width=$width, height=$height)"
    }
}
