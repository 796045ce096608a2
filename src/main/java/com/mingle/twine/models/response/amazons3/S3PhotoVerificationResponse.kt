/*
 * Holds the presigned posts and the verification photo that Gson reads from a photo-verification
 * upload reply. Unlike the plain photo response, both fields are lateinit and non-null. If the
 * reply left either field unset, the getters, equals, hashCode and toString throw
 * UninitializedPropertyAccessException.
 */
package com.mingle.twine.models.response.amazons3

import com.google.gson.annotations.SerializedName
import com.mingle.global.model.response.S3PreSignedPost
import com.mingle.twine.models.UserPhoto
import java.util.ArrayList

class S3PhotoVerificationResponse {
    @SerializedName("presigned_post") private lateinit var preSignedPost: ArrayList<S3PreSignedPost>
    /**
     * Read from the verification_photo key rather than photo.
     */
    @SerializedName("verification_photo") private lateinit var photo: UserPhoto

    fun getPhoto(): UserPhoto {
        return photo
    }

    fun getPreSignedPost(): ArrayList<S3PreSignedPost> {
        return preSignedPost
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is S3PhotoVerificationResponse) return false

        if (preSignedPost != other.preSignedPost) return false
        if (photo != other.photo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = preSignedPost.hashCode()
        result = 31 * result + photo.hashCode()
        return result
    }

    override fun toString(): String {
        return "S3PhotoVerificationResponse(preSignedPost=$preSignedPost, photo=$photo)"
    }
}
