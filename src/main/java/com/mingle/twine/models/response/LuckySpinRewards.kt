/*
 * One lucky spin reward. The camelCase getters expose the snake_case fields that Gson fills, and
 * every field has a default, so the class can also be built empty.
 */
package com.mingle.twine.models.response

data class LuckySpinRewards(
    var id: String? = null,
    var message: String? = null,
    var icon: String? = null,
    var reward_type: String? = null,
    var userId: Int = 0,
    var reward_index: Int = 0
) {
    /** The wheel section the spin lands on. */
    val rewardIndex: Int
        get() = reward_index

    val rewardType: String?
        get() = reward_type
}
