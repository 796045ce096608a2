/*
 * Holds photo size limits that Gson fills from the JSON keys max_width, max_height and
 * verify_photo_size, with value equality, hashing and text over all three fields.
 */
package com.mingle.twine.models

import com.google.gson.annotations.SerializedName

class PhotoSetting(
    @SerializedName("max_width")
    val maxWidth: Int,
    @SerializedName("max_height")
    val maxHeight: Int,
    @SerializedName("verify_photo_size")
    val verifyPhotoSize: VerifyPhotoSize?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoSetting) return false

        if (maxWidth != other.maxWidth) return false
        if (maxHeight != other.maxHeight) return false
        if (verifyPhotoSize != other.verifyPhotoSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = maxWidth.hashCode()
        result = 31 * result + maxHeight.hashCode()
        // A null verifyPhotoSize adds 0, so for 1080, 1920 and null the hash is (1080*31+1920)*31
        // = 1097400.
        result = 31 * result + (verifyPhotoSize?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PhotoSetting(maxWidth=$maxWidth, maxHeight=$maxHeight, verifyPhotoSize=$verifyPhotoSize)"
    }
}
