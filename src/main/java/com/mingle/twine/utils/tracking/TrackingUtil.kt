package com.mingle.twine.utils.tracking

import com.mingle.twine.utils.analytics.FlurryTracker

/** Analytics events of the report screens. */
object TrackingUtil {

    @JvmStatic
    fun trackReport(subReasonId: String?, reasonId: String?, text: String?, freeText: String?) {
        FlurryTracker.logNamedEvent("report_user_" + reasonId + "_" + subReasonId)
    }
}
