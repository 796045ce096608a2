/*
 * Pairs fixed settings with each emitted rewards value, settings first; it is applied after the
 * photo download and the reward request are zipped.
 */
package com.mingle.twine.dialogs

import com.mingle.twine.models.response.LuckySpinRewards
import com.mingle.twine.models.response.LuckySpinSettings
import io.reactivex.functions.Function

internal class SettingsPairingAfterClaim(private val settings: LuckySpinSettings) : Function<LuckySpinRewards, Pair<LuckySpinSettings, LuckySpinRewards>> {
    override fun apply(t: LuckySpinRewards) = Pair(settings, t)
}
