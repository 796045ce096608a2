/*
 * Shows the user's notifications in a vertical list and turns a tap on one into navigation, a
 * dialog or an event, depending on the notification's data. createView builds the binding and the
 * RecyclerView first, so onActivityCreated can inject dependencies, obtain NotificationViewModel
 * and bind its LiveData to the adapter, the empty view and the loading state before calling
 * ensureLoaded. Each tap passes through a throttled listener, is logged, and is then marked read
 * through the view model, whose updateEvents redraw just the affected row.
 */
package com.mingle.twine.fragments

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseActivity
import com.mingle.twine.activities.InboxConversationActivity
import com.mingle.twine.activities.MyFansActivity
import com.mingle.twine.activities.WhoViewedMeActivity
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.databinding.NotificationsBinding
import com.mingle.twine.di.component.AppComponent2
import com.mingle.twine.di.provider.ComponentModule
import com.mingle.twine.dialogs.LuckySpinDialog
import com.mingle.twine.models.Notification
import com.mingle.twine.throttle.RateLimiter
import com.mingle.twine.views.adapters.NotificationsAdapter
import com.mingle.twine.utils.AppEventBus
import com.mingle.twine.utils.AppUtils
import com.mingle.twine.utils.DialogHelper
import com.mingle.twine.utils.DisplayUtils
import com.mingle.twine.utils.analytics.FlurryTracker
import com.mingle.twine.viewmodels.NotificationViewModel
import common.lib.core.utils.CollectionUtils as c
import javax.inject.Inject

class NotificationsFragment : BaseFragment() {

    private lateinit var binding : NotificationsBinding
    /**
     * Lazy because clickListener is declared below and is still null while earlier property
     * initializers run; the adapter is first read in createView, after construction has finished.
     */
    private val adapter by lazy { NotificationsAdapter(clickListener) }
    private var viewModel: NotificationViewModel? = null
    private val clickListener = NotificationClickListener(300)

    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    //  region ItemOffsetDecoration
    private class ItemOffsetDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the top offset is set, so every row, including the first, gets the spacing
            // above it and none below.
            outRect.top = spacing
        }
    }

    //  region notificationClickListener
    private inner class NotificationClickListener(duration: Long) : RateLimiter(duration), NotificationsAdapter.OnItemClickListener {

        /**
         * A tap that isThrottled() rejects is dropped entirely: no navigation, no logging and no
         * mark-as-read.
         */
        override fun onItemClick(v: View, notification: Notification) {
            if (isThrottled()) return
            val info = notification.data
            if (info != null) {
                if (info is Notification.ReceivedMessageInfo) {
                    val user = UserDataManager.getInstance().currentUser
                    val activity = activity
                    // Unblocking and the feedback sheet need a BaseActivity host; without a
                    // current user or such a host, nothing opens, but the tap is still logged and
                    // marked read.
                    if (user != null && activity is BaseActivity) {
                        if (c.contains(user.blockedUserIds, info.userId)) {
                            DialogHelper.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), View.OnClickListener {
                                (activity as BaseActivity).unblockUser(info.userId)
                                (activity as BaseActivity).updateConversationState(info.userId, info.inboxUserId)
                            }, null)
                        } else if (user.hasMedia()) {
                            startActivity(InboxConversationActivity.createIntent(activity, info.conversationId))
                        } else {
                            activity.showFeedbackSheet()
                        }
                    }
                } else if (info is Notification.MatchedInfo) {
                    val user = UserDataManager.getInstance().currentUser
                    if (user != null) {
                        // The current user counts as the sender only when both the user id and the
                        // inbox id match; the profile of the other party (toUserId) opens then,
                        // otherwise the sender's (fromUserId).
                        if (user.id == info.fromUserId && user.inboxUserId == info.fromInboxUserId) {
                            AppUtils.openProfile(activity, info.toUserId, "meet_notification")
                        } else {
                            AppUtils.openProfile(activity, info.fromUserId, "meet_notification")
                        }
                    }
                } else if (info is Notification.HiInfo) {
                    AppUtils.openProfile(activity, info.userId, "meet_notification")
                } else if (info is Notification.WhoLikedMeInfo) {
                    startActivity(MyFansActivity.createIntent(context, "meet_notification"))
                } else if (info is Notification.WhoViewedMeInfo) {
                    startActivity(WhoViewedMeActivity.createIntent(context, "meet_notification"))
                } else {
                    // Data without a specific subtype is routed by its type string; any type other
                    // than these two only gets logged and marked read.
                    if ("like" == info.type) {
                        startActivity(MyFansActivity.createIntent(context, "meet_notification"))
                    } else if ("lucky_spin_ready" == info.type) {
                        AppEventBus.getInstance().post(LuckySpinDialog())
                    }
                }
                // Logged for every tap that carries data, whichever branch ran above.
                FlurryTracker.logNotificationClicked(info.type)
            }
            // Runs even when the notification has no data.
            viewModel?.markAsRead(notification)
        }

    }
    //  endregion

    //  region Lifecycle
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before the next line, because reading the lateinit viewModelProvider before
        // injection throws.
        AppComponent2.builder().appComponent(TwineApplication.getInstance().appComponent).build().plus(ComponentModule(this)).inject(this)

        this.viewModel = viewModelProvider.get(NotificationViewModel::class.java)

        viewModel?.let {
            // Observers are tied to this fragment's lifecycle, and null emissions are skipped by
            // each of them.
            it.getNotifications().observe(this, Observer<List<Notification>> {
                it?.let { adapter.setNotifications(it) }
            })
            it.getEmpty().observe(this, Observer<Boolean> {
                // The empty-state layout is shown only while the view model reports an empty list.
                it?.let { binding.linearLayout.visibility = if (it) View.VISIBLE else View.GONE }
            })
            it.getLoading().observe(this, Observer<Boolean> {
                it?.let { setLoading(it) }
            })
            it.updateEvents.observe(this, Observer<Notification> {
                it?.let {
                    val position = adapter.indexOfNotification(it)
                    // An index of -1 means the notification is no longer in the adapter, so no row
                    // is redrawn.
                    if (position != -1) adapter.notifyItemChanged(position)
                }
            })

            // Called after every observer is attached, so values emitted by the first load reach
            // the UI.
            it.ensureLoaded()
        }
    }

    override fun createView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NotificationsBinding.inflate(inflater, group, false)
        // A spacing of 1 dp, converted to pixels for the device, is set above each row.
        val deco = ItemOffsetDecoration(DisplayUtils.dpToPx(context,1))
        binding.recyclerView.addItemDecoration(deco)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        return binding.root
    }
}
