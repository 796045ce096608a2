/*
 * Tracks per-session flags for things already shown or clicked; only the four constructor flags
 * take part in equals, hashCode and toString, and reset, also reached through clearCurrentUser,
 * sets just those four to false.
 */
package com.mingle.twine.models

class TwineSession(
    var hasShowVideoTutorial: Boolean,
    var hasClickLuckySpinPush: Boolean,
    var hasShowRewardMeet: Boolean,
    var hasShowPAMeet: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TwineSession) return false

        if (hasShowVideoTutorial != other.hasShowVideoTutorial) return false
        if (hasClickLuckySpinPush != other.hasClickLuckySpinPush) return false
        if (hasShowRewardMeet != other.hasShowRewardMeet) return false
        if (hasShowPAMeet != other.hasShowPAMeet) return false

        return true
    }

    /**
     * Each flag adds 1 or 0 before the 31 multiplier, so all true gives (32*31+1)*31+1 = 30784;
     * every hashed field is a var, so changing one after using the session as a hash key leaves it
     * under its old hash.
     */
    override fun hashCode(): Int {
        var result = if (hasShowVideoTutorial) 1 else 0
        result = 31 * result + (if (hasClickLuckySpinPush) 1 else 0)
        result = 31 * result + (if (hasShowRewardMeet) 1 else 0)
        result = 31 * result + (if (hasShowPAMeet) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TwineSession(hasShowVideoTutorial=$hasShowVideoTutorial, hasClickLuckySpinPush=$hasClickLuckySpinPush, hasShowRewardMeet=$hasShowRewardMeet, hasShowPAMeet=$hasShowPAMeet)"
    }

    fun reset() {
        hasShowVideoTutorial = false
        hasClickLuckySpinPush = false
        hasShowPAMeet = false
        hasShowRewardMeet = false
    }

    /** State of the signed-in session (not stored): locked, checked in (resumed), started, enabled. */
    var isLocked: Boolean = false
    var isResumed: Boolean = false
    var isStarted: Boolean = false
    var isEnabled: Boolean = false

    /** The session flags start over for the user who just signed in. */
    fun clearCurrentUser() {
        // isLocked, isResumed, isStarted and isEnabled keep their values here, because reset does
        // not touch them.
        reset()
    }
}
