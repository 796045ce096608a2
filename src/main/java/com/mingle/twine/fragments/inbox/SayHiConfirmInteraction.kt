/*
 * Handles the say-hi confirmation dialog: cancelling does nothing, while confirming sets the
 * tracked screen to conversation and sends a hi to the user with "coin", only when the host is a
 * BaseTwineActivity.
 */
package com.mingle.twine.fragments.inbox

import androidx.fragment.app.FragmentActivity
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.fragments.dialog.SayHiConfirmDialogFragment
import com.mingle.twine.models.FeedUser
import com.mingle.twine.utils.tracking.TrackingScreenNames

internal class SayHiConfirmInteraction(private val activity: FragmentActivity, private val user: FeedUser) : SayHiConfirmDialogFragment.SayHiConfirmDialogFragmentInteraction {
    override fun onCancel() {}

    override fun onConfirm() {
        if (activity is BaseTwineActivity) {
            TrackingScreenNames.setCurrent("conversation")
            activity.sendHi(user, "coin", SayHiConfirmInteraction::class.java.name)
        }
    }
}
