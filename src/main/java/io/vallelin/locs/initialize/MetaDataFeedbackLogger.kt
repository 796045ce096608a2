package io.vallelin.locs.initialize

import android.util.Log

internal object MetaDataFeedbackLogger : (String) -> Unit {
    override fun invoke(it: String) {
        // Logged at warning level under the fixed tag AndroidValleLin.
        Log.w("AndroidValleLin", it)
    }
}
