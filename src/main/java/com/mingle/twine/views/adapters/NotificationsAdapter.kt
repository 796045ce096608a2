/*
 * Shows a list of Notification items, each as a row with an avatar, a type icon, a message and a
 * relative time. setNotifications replaces the whole list and redraws every row, and clicks on a
 * row go to the OnItemClickListener with the row's view and its notification. The ViewHolder picks
 * the avatar, icon and text by the runtime type of the notification's data, and loads remote
 * avatars through a Glide RequestManager. It also sets bold or normal styling by read state and
 * fills in the time text on a coroutine once it has been computed.
 */
package com.mingle.twine.views.adapters

import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.github.satoshun.coroutine.autodispose.view.autoDisposeScope
import com.mingle.EuropianMingle.R
import com.mingle.global.utils.GlideUtil
import com.mingle.twine.databinding.ViewNotificationItemBinding
import com.mingle.twine.models.Notification
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.utils.BlurTransformation
import j.a.a.b as ColorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationsAdapter(private val itemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {

    /**
     * Created by createItems on first access; setNotifications changes this same list in place, so
     * getItemCount, indexOfNotification and binding all read one shared list.
     */
    private val items: ArrayList<Notification> by lazy {
        createItems()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Matches with Notification's equals and returns -1 when no item matches, for example after
     * setNotifications has replaced the list.
     */
    fun indexOfNotification(notification: Notification): Int {
        return items.indexOf(notification)
    }

    /**
     * Looks up the notification at the position that was passed in when the row was bound.
     */
    private fun dispatchItemClick(position: Int, view: View) {
        itemClickListener.onItemClick(view, items[position])
    }

    /**
     * Each bind replaces the recycled row's earlier click listener, so a click reports the item
     * that was bound to that row most recently.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(items[position])
        viewHolder.itemView.setOnClickListener {
            dispatchItemClick(position, it)
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent is passed only so
     * the layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewNotificationItemBinding.inflate(
            LayoutInflater.from(/* context = */ parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * addAll copies the element references, so later changes to the caller's list do not reach
     * items; notifyDataSetChanged rebinds every visible row because no per-item difference is
     * computed.
     */
    fun setNotifications(notifications: List<Notification>) {
        items.clear()
        items.addAll(notifications)
        notifyDataSetChanged()
    }

    /**
     * One per row view; bind rewrites its content for whichever notification the adapter hands it.
     */
    inner class ViewHolder(val binding: ViewNotificationItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The cast throws ClassCastException for any other info type, so this is only called from
         * the ReceivedMessageInfo branch of bind; shouldBlur() chooses between
         * BlurTransformation(30, 4) and CenterCrop.
         */
        private fun loadReceivedMessageAvatar(
            item: Notification.NotificationInfo,
            holder: ViewHolder,
            action: RequestManager
        ) {
            val info = item as Notification.ReceivedMessageInfo
            action.load(info.profileUrl)
                .placeholder(R.drawable.ic_default_female_avatar)
                .error(R.drawable.ic_default_female_avatar)
                .transform(
                    if (info.shouldBlur())
                        BlurTransformation(30, 4) else CenterCrop()
                )
                .dontAnimate()
                .into(holder.binding.avatarImage)
        }

        /**
         * Casts to HiInfo and loads senderAvatarUrl into this holder's avatarImage, with no blur
         * or crop choice.
         */
        private fun loadHiAvatar(
            item: Notification.NotificationInfo,
            holder: ViewHolder,
            action: RequestManager
        ) {
            val info = item as Notification.HiInfo
            action.load(info.senderAvatarUrl)
                .placeholder(R.drawable.ic_default_female_avatar)
                .error(R.drawable.ic_default_female_avatar)
                .dontAnimate()
                .into(holder.binding.avatarImage)
        }

        /**
         * Casts to MatchedInfo and loads the URL returned by avatarUrl() into this holder's
         * avatarImage.
         */
        private fun loadMatchedAvatar(
            item: Notification.NotificationInfo,
            holder: ViewHolder,
            action: RequestManager
        ) {
            val info = item as Notification.MatchedInfo
            action.load(info.avatarUrl())
                .placeholder(R.drawable.ic_default_female_avatar)
                .error(R.drawable.ic_default_female_avatar)
                .dontAnimate()
                .into(holder.binding.avatarImage)
        }

        /**
         * With null data the content branch is skipped entirely, and only the read styling and the
         * time text are applied.
         */
        fun bind(item: Notification) {
            val firstAction = item.data
            if (firstAction != null) {
                when (firstAction) {
                    is Notification.ReceivedMessageInfo -> {
                        // System messages show the app icon and firstAction.message as they are,
                        // with no remote avatar.
                        if (firstAction.isSystemMessage) {
                            Glide.with(itemView).clear(binding.avatarImage)
                            binding.avatarImage.setImageResource(R.mipmap.tw_app_icon)
                            binding.typeIcon.setImageResource(R.drawable.ic_notification_message)
                            binding.messageText.text = firstAction.message
                        } else {
                            // The load runs inside the callback that GlideUtil supplies with a
                            // RequestManager; `this` is the holder, so the image lands in this
                            // row's avatarImage.
                            GlideUtil.withRequestManager(itemView.context) { action ->
                                loadReceivedMessageAvatar(firstAction, this, action)
                            }
                            binding.typeIcon.setImageResource(R.drawable.ic_notification_favourite)
                            // Puts friendUserName into the string resource, then passes the result
                            // through TwineUtils.formatMessage.
                            binding.messageText.text = TwineUtils.formatMessage(
                                itemView.context.getString(
                                    R.string.tw_notifications_message_received,
                                    firstAction.friendUserName
                                )
                            )
                        }
                    }

                    is Notification.LikeInfo -> {
                        Glide.with(itemView).clear(binding.avatarImage)
                        binding.avatarImage.setImageResource(R.mipmap.tw_app_icon)
                        binding.typeIcon.setImageResource(R.drawable.ic_notification_message)
                        // Like, Hi and Matched rows show the Notification's own message rather
                        // than a field of its data.
                        binding.messageText.text = item.message
                    }

                    is Notification.HiInfo -> {
                        GlideUtil.withRequestManager(itemView.context) { action ->
                            loadHiAvatar(firstAction, this, action)
                        }
                        binding.typeIcon.setImageResource(R.drawable.ic_colored_wave)
                        binding.messageText.text = item.message
                    }

                    is Notification.WhoLikedMeInfo -> {
                        Glide.with(itemView).clear(binding.avatarImage)
                        binding.avatarImage.setImageResource(R.mipmap.tw_app_icon)
                        binding.typeIcon.setImageResource(R.drawable.ic_notification_message)
                        // The count goes through TwineUtils.formatCount before it is placed in the
                        // string resource.
                        binding.messageText.text = itemView.context.getString(
                            R.string.tw_notifications_message_people_liked,
                            TwineUtils.formatCount(itemView.context, firstAction.count())
                        )
                    }

                    is Notification.WhoViewedMeInfo -> {
                        Glide.with(itemView).clear(binding.avatarImage)
                        binding.avatarImage.setImageResource(R.mipmap.tw_app_icon)
                        binding.typeIcon.setImageResource(R.drawable.ic_notification_see)
                        binding.messageText.text = itemView.context.getString(
                            R.string.tw_notifications_message_people_viewed,
                            TwineUtils.formatCount(itemView.context, firstAction.count())
                        )
                    }

                    is Notification.MatchedInfo -> {
                        GlideUtil.withRequestManager(itemView.context) { action ->
                            loadMatchedAvatar(firstAction, this, action)
                        }
                        binding.typeIcon.setImageResource(R.drawable.ic_notification_message)
                        binding.messageText.text = item.message
                    }

                    else -> {
                        // Any other data type changes the row only when its type string is
                        // "media_rejected" or the lucky spin's; setImageResource(0) clears the
                        // type icon.
                        if (firstAction.type == "media_rejected" || firstAction.type == Notification.TYPE_LUCKY_SPIN_READY) {
                            Glide.with(itemView).clear(binding.avatarImage)
                            binding.avatarImage.setImageResource(R.mipmap.tw_app_icon)
                            binding.typeIcon.setImageResource(0)
                            binding.messageText.text = item.message
                        }
                    }
                }
            }

            // Read rows use the normal typeface on tw_whitePrimary; unread rows use bold and a
            // background that ColorUtils.a derives from tw_primaryColor and 0.2f.
            if (item.isRead()) {
                binding.messageText.typeface = Typeface.DEFAULT
                binding.timeText.typeface = Typeface.DEFAULT
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        /* context = */ binding.root.context,
                        /* id = */ R.color.tw_whitePrimary
                    )
                )
            } else {
                binding.messageText.typeface = Typeface.DEFAULT_BOLD
                binding.timeText.typeface = Typeface.DEFAULT_BOLD
                binding.root.setBackgroundColor(
                    ColorUtils.a(
                        ContextCompat.getColor(
                            /* context = */ binding.root.context,
                            /* id = */ R.color.tw_primaryColor
                        ), 0.2f
                    )
                )
            }

            // The relative time is computed off the main thread and shown once ready
            binding.root.autoDisposeScope.launch(Dispatchers.Main) {
                // The launch is tied to the row's root view through autoDisposeScope; item.time is
                // read as epoch milliseconds.
                val time = item.time
                val text = withContext(Dispatchers.Default) {
                    // With one-second minimum resolution, a time 30 000 ms ago gives "30 seconds
                    // ago", and 90 000 ms ago gives "1 minute ago".
                    DateUtils.getRelativeTimeSpanString(
                        /* time = */ time,
                        /* now = */ System.currentTimeMillis(),
                        /* minResolution = */ DateUtils.SECOND_IN_MILLIS
                    )
                }
                binding.timeText.text = text
            }
        }
    }

    companion object {

        /**
         * Supplies the empty list behind the lazy items property.
         */
        private fun createItems(): ArrayList<Notification> {
            return ArrayList()
        }
    }

    /**
     * Callback that receives the clicked row view and the notification that was bound to it.
     */
    interface OnItemClickListener {

        fun onItemClick(v: View, notification: Notification)
    }
}
