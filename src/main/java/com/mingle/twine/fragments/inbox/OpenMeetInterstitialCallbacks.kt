/*
 * After the interstitial closes, returns to MainActivity, reusing an existing instance and
 * clearing the activities above it. It tags the source with this fragment's class name, then hands
 * a new OpenMeetEvent to the default EventBus through m.
 */
package com.mingle.twine.fragments.inbox

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.mingle.twine.activities.MainActivity
import com.mingle.twine.models.eventbus.OpenMeetEvent
import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks
import org.greenrobot.eventbus.EventBus

internal class OpenMeetInterstitialCallbacks(private val activity: FragmentActivity, private val fragment: InboxConversationFragment) : AppodealInterstitialCallbacks() {

    override fun onAdClosed() {
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("source", InboxConversationFragment::class.java.simpleName)
        fragment.startActivity(intent)
        EventBus.getDefault().m(OpenMeetEvent())
    }
}
