/*
 * Shows a list of users, each with a like icon, and keeps the ids of liked users in a public list
 * the owner can read. Every user passed to setUsers starts out liked. Tapping a row toggles its id
 * in likedUserIds and redraws only that row. After each toggle, selectedUserListener reports
 * whether any user is still liked.
 */
package com.mingle.twine.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mingle.EuropianMingle.R
import com.mingle.global.utils.GlideUtil
import com.mingle.twine.databinding.ViewDailySetOfLikeItemBinding
import com.mingle.twine.models.FeedUser

class DailySetOfLikeAdapter(
    val selectedUserListener: (isUserSelected: Boolean) -> Unit
) : RecyclerView.Adapter<DailySetOfLikeAdapter.ViewHolder>() {

    private val users = mutableListOf<FeedUser>()

    /**
     * Ids of the currently liked users; bind checks membership here when it picks the icon.
     */
    val likedUserIds = mutableListOf<Int>()

    override fun getItemCount(): Int = users.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(item = users[position], position = position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            binding = ViewDailySetOfLikeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun setUsers(items: List<FeedUser>) {
        this.users.clear()
        this.users.addAll(items)
        likedUserIds.clear()
        // Adds every new user's id, so all users passed in begin liked.
        this.users.map { likedUserIds.add(it.id) }
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ViewDailySetOfLikeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context: Context = binding.root.context

        fun bind(item: FeedUser, position: Int) {
            val imageUrl = item.getPhotoUrl()
            GlideUtil.withRequestManager(context) { rm ->
                rm.load(imageUrl).placeholder(R.color.shimmer_color_light).into(binding.ivAvatar)
            }
            val isLiked = likedUserIds.contains(item.id)
            binding.ivLike.setImageResource(
                if (isLiked) R.drawable.ic_like_feed_24p
                else R.drawable.ic_unlike_feed_24p
            )

            itemView.setOnClickListener {
                // The named element argument removes by value: id 42 removes the entry 42, not the
                // element at index 42.
                if (likedUserIds.contains(item.id)) likedUserIds.remove(element = item.id)
                else likedUserIds.add(item.id)
                // Runs bind again for this row only, which swaps the like icon.
                notifyItemChanged(position)

                // Example: with one liked user left, tapping it empties the list and the listener
                // receives false.
                selectedUserListener.invoke(likedUserIds.size != 0)
            }
        }
    }
}
