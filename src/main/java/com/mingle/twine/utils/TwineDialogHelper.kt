package com.mingle.twine.utils

import androidx.fragment.app.FragmentActivity
import com.mingle.twine.activities.BaseActivity
import com.mingle.twine.fragments.UserActionDialogFragment
import com.mingle.twine.fragments.feedusers.FeedProfileBottomSheetFragment
import com.mingle.twine.models.FeedUser

object TwineDialogHelper {
    /**
     * Opens the actions sheet for the feed user: report goes back to the page's listener, block to
     * the host's block toggle.
     */
    @JvmStatic
    fun showFeedProfileOptions(
        activity: FragmentActivity,
        feedUser: FeedUser?,
        listener: FeedProfileBottomSheetFragment.ProfileBottomSheetInteractionListener
    ) {
        DialogHelper.showUserProfileDialog(activity, feedUser, object : UserActionDialogFragment.UserActionListener {
            override fun onReport() = listener.onReportUser()

            override fun onBlock() {
                (activity as? BaseActivity)?.toggleBlock(feedUser)
            }
        })
    }
}
