/*
 * Shows a list of feed users' photos, one fixed layout per row. A tap passes both the tapped view
 * and its user to the OnItemClickListener. setFeeds replaces the whole list, and a null list
 * leaves it unchanged. getFeed lets callers read a user by adapter position.
 */
package com.mingle.twine.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mingle.EuropianMingle.R
import com.mingle.global.utils.GlideUtil
import com.mingle.twine.databinding.LayoutNewfaceItemBinding
import com.mingle.twine.models.FeedUser

class NewMembersAdapter : RecyclerView.Adapter<NewMembersAdapter.ViewHolder>() {
    private var feeds = arrayListOf<FeedUser>()
    /**
     * Public and nullable; taps are ignored while it is unset.
     */
    var listener: OnItemClickListener? = null

    override fun getItemCount(): Int = feeds.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(feed = feeds[position])
    }

    /**
     * The second parameter is the view type RecyclerView passes in, despite its name; it is unused
     * because there is only one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_newface_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Has no bounds check, so an invalid position throws.
     */
    fun getFeed(position: Int): FeedUser = feeds[position]

    fun setFeeds(data: List<FeedUser>?) {
        data?.let {
            this.feeds.clear()
            this.feeds.addAll(data)
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: LayoutNewfaceItemBinding = LayoutNewfaceItemBinding.bind(itemView)

        init {
            // The listener is attached once per holder and reads bindingAdapterPosition at tap
            // time, so it stays correct after items move. NO_POSITION, which covers pending or
            // removed rows, makes the tap a no-op.
            itemView.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onItemClick(it, feeds[bindingAdapterPosition])
                }
            }
        }

        fun bind(feed: FeedUser) {
            // Loads the user's photo URL into ivPhoto, using the image view's own context for the
            // request.
            GlideUtil.withRequestManager(binding.ivPhoto.context) { rm ->
                rm.load(feed.getPhotoUrl())
                    .i()
                    .i0(R.drawable.bg_holo_dialog)
                    .into(binding.ivPhoto)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(v: View, feed: FeedUser)
    }
}
