/*
 * A serializable pair of interaction flags, both false by default. Gson reads saidHi from the JSON
 * key "charmed". Equality and hash use both flags, and Java-style getters expose them.
 */
package com.mingle.twine.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InteractionInfo(@SerializedName("charmed")
                      var saidHi: Boolean = false,
                      var liked: Boolean = false) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionInfo) return false

        if (saidHi != other.saidHi) return false
        if (liked != other.liked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (saidHi) 1 else 0
        // Example: saidHi true and liked false give 31, and both true give 32. There are four
        // possible values.
        result = 31 * result + if (liked) 1 else 0
        return result
    }

    fun isSaidHi(): Boolean = saidHi

    fun isLiked(): Boolean = liked

    override fun toString(): String {
        return "InteractionInfo(saidHi=$saidHi, liked=$liked)"
    }


}
