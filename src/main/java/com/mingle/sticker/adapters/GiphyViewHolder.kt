/*
 * Holds the image view and progress bar of one item_giphy row, looked up once so GiphyAdapter can
 * bind and tint them directly.
 */
package com.mingle.sticker.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.mingle.sticker.R

class GiphyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.giphy_image)
    val progressBar: ProgressBar = itemView.findViewById(R.id.giphy_progress)
}
