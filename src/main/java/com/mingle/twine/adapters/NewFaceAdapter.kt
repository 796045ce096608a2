/*
 * Shows new members' avatars in a RecyclerView and reports taps to an optional
 * OnNewFaceClickListener. Each avatar is loaded from the member's primary media key through the
 * RequestManager given to the constructor. setNewMembers copies the list and redraws all rows.
 * Each view holder installs its click handler once, when it is created, and looks up the member by
 * its current adapter position at tap time.
 */
package com.mingle.twine.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.mingle.EuropianMingle.R
import com.mingle.twine.databinding.LayoutNewfaceItemBinding
import com.mingle.twine.models.FeedUser

class NewFaceAdapter(private val requestManager: RequestManager) :
    RecyclerView.Adapter<NewFaceAdapter.NewFaceViewHolder>() {

    private val newMembers = ArrayList<FeedUser>()
    private var listener: OnNewFaceClickListener? = null

    override fun getItemCount(): Int {
        return newMembers.size
    }

    fun setListener(listener: OnNewFaceClickListener?) {
        this.listener = listener
    }

    fun getListener(): OnNewFaceClickListener? {
        return listener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): NewFaceViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
            .inflate(
                R.layout.layout_newface_item,
                viewGroup,
                false
            )
        return NewFaceViewHolder(inflater)
    }

    override fun onBindViewHolder(viewHolder: NewFaceViewHolder, i: Int) {
        // No range check is needed, because RecyclerView only binds positions below getItemCount,
        // which is the list size.
        viewHolder.bind(newMembers[i])
    }

    fun setNewMembers(newMembers: List<FeedUser>?) {
        if (newMembers == null) return
        this.newMembers.clear()
        this.newMembers.addAll(newMembers)
        notifyDataSetChanged()
    }

    interface OnNewFaceClickListener {
        fun onNewFaceSelected(view: View, feed: FeedUser)
    }

    inner class NewFaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = LayoutNewfaceItemBinding.bind(itemView)

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // NO_POSITION is reported while a row is being removed, or after
                    // notifyDataSetChanged until the next layout; taps in that window are dropped.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return
                    }
                    // The listener is read at tap time, so one set after the row was created still
                    // applies; null makes taps do nothing.
                    val listener = getListener()
                    listener?.onNewFaceSelected(
                        v,
                        newMembers[adapterPosition]
                    )
                }

            })
        }

        fun bind(feed: FeedUser) {
            // The placeholder shows until the image arrives, and centerCrop scales the image to
            // fill imageAvatar and trims the overflow.
            requestManager.load(feed.getPrimaryMediaKey())
                .centerCrop()
                .placeholder(R.drawable.tw_image_holder)
                .into(binding.imageAvatar)
        }
    }

}
