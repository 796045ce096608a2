package com.mingle.twine.models

class RandomRewardStatus(
    val discountReward: DiscountReward,
    var read: Boolean,
    var deleted: Boolean,
) {
    /**
     * read and deleted are mutable and feed hashCode, so changing them breaks lookups while an
     * instance sits in a hash-based collection.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RandomRewardStatus) return false

        if (discountReward != other.discountReward) return false
        if (read != other.read) return false
        if (deleted != other.deleted) return false

        return true
    }

    override fun hashCode(): Int {
        var result = discountReward.hashCode()
        result = 31 * result + (if (read) 1 else 0)
        result = 31 * result + (if (deleted) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "RandomRewardStatus(discountReward=$discountReward, read=$read, deleted=$deleted)"
    }

    /** Shown: the reward was read in the notices. */
    fun isShown(): Boolean = read

    fun setShown(shown: Boolean) {
        read = shown
    }

    /** Claimed: the reward is taken off the notices. */
    fun isClaimed(): Boolean = deleted

    fun setClaimed(claimed: Boolean) {
        deleted = claimed
    }

    /** Deleted: the reward was claimed, so the inbox no longer lists it. */
    fun isDeleted(): Boolean = deleted

    /** Finished: claimed, so the inbox's reward row is not shown any more. */
    fun isFinished(): Boolean = deleted
}
