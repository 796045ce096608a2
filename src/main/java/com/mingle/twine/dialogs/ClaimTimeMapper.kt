package com.mingle.twine.dialogs

import com.mingle.twine.models.response.LuckySpinClaimResponse
import com.mingle.twine.utils.TimeFormatter
import io.reactivex.functions.Function

/**
 * Parses nextLuckySpinTime as UTC into epoch milliseconds. 0 when the parse yields no date, as a
 * mapper may not return null.
 */
internal object ClaimTimeMapper : Function<LuckySpinClaimResponse, Long?> {
    override fun apply(it: LuckySpinClaimResponse): Long? = TimeFormatter.parseUtcDate(it.nextLuckySpinTime)?.time ?: 0L
}
