package com.mingle.twine.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A profile question and the user's answer to it. */
data class UserQuestionAnswer(
    @SerializedName("question") val questionText: String?,
    @SerializedName("answer") val answerText: String?
) : Serializable
