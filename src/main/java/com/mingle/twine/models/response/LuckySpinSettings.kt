/*
 * Lucky spin settings hold a photo and a list of reward strings. Both are nullable and are read
 * through camelCase getters.
 */
package com.mingle.twine.models.response

data class LuckySpinSettings(
        var lucky_spin_photo: String? = null,
        var lucky_spin_rewards: List<String>? = null
) {
    val luckySpinPhoto: String?
        get() = lucky_spin_photo

    val luckySpinRewards: List<String>?
        get() = lucky_spin_rewards
}
