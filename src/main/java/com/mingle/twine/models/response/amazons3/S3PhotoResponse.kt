/*
 * Holds the reply to an S3 photo upload request: a list of presigned posts and the UserPhoto
 * record. Both are nullable and read through getters. Equality and hashing cover both fields, and
 * a null field hashes as 0.
 */
package com.mingle.twine.models.response.amazons3

import com.google.gson.annotations.SerializedName
import com.mingle.global.model.response.S3PreSignedPost
import com.mingle.twine.models.UserPhoto
import java.util.ArrayList

class S3PhotoResponse {
    /**
     * Filled from the presigned_post key, and stays null if the reply leaves it out.
     */
    @SerializedName("presigned_post") private var preSignedPost: ArrayList<S3PreSignedPost>? = null
    @SerializedName("photo") private var photo: UserPhoto? = null

    fun getPhoto(): UserPhoto? {
        return photo
    }

    fun getPreSignedPost(): ArrayList<S3PreSignedPost>? {
        return preSignedPost
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is S3PhotoResponse) return false

        if (preSignedPost != other.preSignedPost) return false
        if (photo != other.photo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = preSignedPost?.hashCode() ?: 0
        result = 31 * result + (photo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "S3PhotoResponse(preSignedPost=$preSignedPost, photo=$photo)"
    }
}
