package com.mingle.twine.dialogs

import com.mingle.twine.models.response.LuckySpinClaimResponse
import com.mingle.twine.utils.TimeFormatter
import io.reactivex.functions.Function

/**
 * Parses nextLuckySpinTime as UTC into epoch milliseconds. Null when the parse yields no date.
 */
internal object ClaimTimeMapper : Function<LuckySpinClaimResponse, Long?> {
    override fun apply(it: LuckySpinClaimResponse): Long? = TimeFormatter.parseUtcDate(it.nextLuckySpinTime)?.time
}
