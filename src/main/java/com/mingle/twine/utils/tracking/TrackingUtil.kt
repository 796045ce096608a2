package com.mingle.twine.utils.tracking

import com.mingle.twine.utils.analytics.FlurryTracker

/** Analytics events of the report screens and the support-feedback dialogs. */
object TrackingUtil {

    @JvmStatic
    fun trackReport(subReasonId: String?, reasonId: String?, text: String?, freeText: String?) {
        FlurryTracker.logNamedEvent("report_user_" + reasonId + "_" + subReasonId)
    }

    /** The member's answer to the support-feedback prompt, as the customers-satisfaction event. */
    @JvmStatic
    fun trackCsFeedback(answer: String) {
        FlurryTracker.logCustomersSatisfaction(answer)
    }

    /** The answer given in the secondary (feedback type 1) prompt, as its own named event. */
    @JvmStatic
    fun trackCsFeedbackSecondary(answer: String) {
        FlurryTracker.logNamedEvent("customers_satisfaction_secondary_$answer")
    }

    /** A fill-in-profile prompt saved its answer for the field ("profession" ...). */
    @JvmStatic
    fun trackRequireInfoSaved(field: String) {
        FlurryTracker.logNamedEvent("require_info_saved_$field")
    }
}
