/*
 * Once the interstitial ad is closed, opens VerifyPhotoActivity from the conversation fragment
 * with CONVERSATION as the source, so photo verification follows the ad.
 */
package com.mingle.twine.fragments.inbox

import androidx.fragment.app.FragmentActivity
import com.mingle.twine.activities.verifyaccount.VerifyPhotoActivity
import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks

internal class VerifyPhotoInterstitialCallbacks(private val fragment: InboxConversationFragment, private val activity: FragmentActivity) : AppodealInterstitialCallbacks() {

    override fun onAdClosed() {
        fragment.startActivity(VerifyPhotoActivity.createIntent(activity, VerifyPhotoActivity.Source.CONVERSATION))
    }
}
