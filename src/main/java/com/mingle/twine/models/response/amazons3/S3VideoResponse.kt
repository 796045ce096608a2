/*
 * Holds the reply to an S3 video upload request: the presigned posts for the upload and the
 * UserVideo record. Both are nullable and exposed through getters. Two replies are equal when both
 * fields are equal, nulls included.
 */
package com.mingle.twine.models.response.amazons3

import com.google.gson.annotations.SerializedName
import com.mingle.global.model.response.S3PreSignedPost
import com.mingle.twine.models.UserVideo
import java.util.ArrayList

class S3VideoResponse {
    @SerializedName("presigned_post") private var preSignedPost: ArrayList<S3PreSignedPost>? = null
    @SerializedName("video") private var video: UserVideo? = null

    fun getPreSignedPost(): ArrayList<S3PreSignedPost>? {
        return preSignedPost
    }

    fun getVideo(): UserVideo? {
        return video
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is S3VideoResponse) return false

        if (preSignedPost != other.preSignedPost) return false
        if (video != other.video) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, and the first result is multiplied by 31 before the video's hash
        // is added.
        var result = preSignedPost?.hashCode() ?: 0
        result = 31 * result + (video?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "S3VideoResponse(preSignedPost=$preSignedPost, video=$video)"
    }
}
