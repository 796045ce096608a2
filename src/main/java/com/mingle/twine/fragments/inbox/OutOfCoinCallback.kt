/*
 * When the out-of-coin dialog's watch-ads choice is taken, sets the tracked screen to conversation
 * and sends a hi to the user with "ads". The host must be a BaseTwineActivity, since the cast
 * throws otherwise.
 */
package com.mingle.twine.fragments.inbox

import androidx.fragment.app.FragmentActivity
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.fragments.dialog.OutOfCoinDialog
import com.mingle.twine.models.FeedUser
import com.mingle.twine.utils.tracking.TrackingScreenNames

internal class OutOfCoinCallback(private val activity: FragmentActivity, private val user: FeedUser) : OutOfCoinDialog.Callback {
    override fun onWatchAds() {
        TrackingScreenNames.setCurrent("conversation")
        val baseFeedActivity = activity as BaseTwineActivity
        baseFeedActivity.sendHi(user, "ads", OutOfCoinCallback::class.java.name)
    }
}
