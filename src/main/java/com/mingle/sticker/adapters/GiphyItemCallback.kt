package com.mingle.sticker.adapters

import androidx.recyclerview.widget.DiffUtil
import com.mingle.sticker.models.GiphyData

/**
 * Two items are the same GIF when their ids match, and show the same when all their fields match.
 */
class GiphyItemCallback : DiffUtil.ItemCallback<GiphyData>() {
    override fun areItemsTheSame(oldItem: GiphyData, newItem: GiphyData): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: GiphyData, newItem: GiphyData): Boolean = oldItem == newItem
}
