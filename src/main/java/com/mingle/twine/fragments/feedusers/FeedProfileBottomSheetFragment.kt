package com.mingle.twine.fragments.feedusers

/**
 * The feed profile page's options sheet is the app's actions sheet (UserActionDialogFragment, which
 * TwineDialogHelper.showFeedProfileOptions opens); this holds the listener the page hands it.
 */
object FeedProfileBottomSheetFragment {
    interface ProfileBottomSheetInteractionListener {
        fun onSayHiClick()
        fun onReportUser()
    }
}
