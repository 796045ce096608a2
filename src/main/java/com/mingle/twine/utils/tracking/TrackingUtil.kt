package com.mingle.twine.utils.tracking

import timber.log.Timber

/** Usage events of the app; the build has no analytics service, so they go to the log. */
object TrackingUtil {

    /** A fill-in-profile prompt saved its answer for the field ("profession" ...). */
    @JvmStatic
    fun trackRequireInfoSaved(field: String) {
        Timber.d("require info saved: %s", field)
    }
}
