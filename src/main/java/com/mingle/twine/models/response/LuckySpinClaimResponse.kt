/*
 * Claim response that gives the next lucky spin time, read through a camelCase getter.
 */
package com.mingle.twine.models.response

data class LuckySpinClaimResponse(
    var next_lucky_spin_time: String? = null
) {
    /** The next_lucky_spin_time value (UTC). */
    val nextLuckySpinTime: String?
        get() = next_lucky_spin_time
}
