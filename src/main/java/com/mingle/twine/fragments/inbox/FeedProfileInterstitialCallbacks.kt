/*
 * When the interstitial closes, opens FeedProfileActivity for the given inbox user's id with the
 * source conversation_profile, so the profile appears after the ad.
 */
package com.mingle.twine.fragments.inbox

import androidx.fragment.app.FragmentActivity
import com.mingle.inbox.model.InboxUser
import com.mingle.twine.activities.feedusers.FeedProfileActivity
import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks

internal class FeedProfileInterstitialCallbacks(private val activity: FragmentActivity, private val user: InboxUser) : AppodealInterstitialCallbacks() {

    override fun onAdClosed() {
        FeedProfileActivity.start(activity, user.id, "conversation_profile")
    }
}
