/*
 * Shows paged GiphyData items as image tiles in a RecyclerView and feeds the same items to Glide's
 * ListPreloader. onBindViewHolder sizes each image view from the item's preview dimensions and
 * shows the progress bar, then loadGifIntoView loads the preview URL and its listener hides the
 * bar again. Clicks are resolved through the holder's current position and passed to
 * giphyItemClick. The preload methods map each position to one item and build its request from the
 * injected requestBuilder.
 */
package com.mingle.sticker.adapters

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.mingle.global.utils.GlideUtil
import com.mingle.sticker.R
import com.mingle.sticker.models.GiphyData
import com.mingle.sticker.models.GiphyImage
import java.util.Collections

class GiphyAdapter(
    private val preloadSizeProvider: ViewPreloadSizeProvider<GiphyData>,
    private val requestBuilder: RequestBuilder<Drawable>,
    private val giphyItemClick: (GiphyData) -> Unit
) :
    PagedListAdapter<GiphyData, GiphyViewHolder>(GiphyItemCallback()),
    ListPreloader.PreloadModelProvider<GiphyData> {

    companion object {
        /**
         * Reads the position at click time because holders are reused for other items; a click is
         * ignored when the position is NO_POSITION or the item at that position is null.
         */
        private fun onItemClick(holder: GiphyViewHolder, adapter: GiphyAdapter, view: View) {
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                adapter.getItem(holder.bindingAdapterPosition)?.let {
                    adapter.giphyItemClick.invoke(it)
                }
            }
        }

        /**
         * The image URL is loaded into the holder's image view, and a Glide request for the
         * giphy_placeholder drawable is its thumbnail; the progress bar is cleared only by the
         * RequestListener.
         */
        private fun loadGifIntoView(image: GiphyImage, holder: GiphyViewHolder, action: RequestManager) {
            action
                .load(image.url)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .thumbnail(
                    Glide.with(holder.imageView.context)
                        .load(R.drawable.giphy_placeholder)
                )
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Hiding the bar on failure as well keeps it from spinning over an image
                        // that will not arrive; returning false leaves Glide's normal failure
                        // handling in place.
                        holder.progressBar.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.progressBar.visibility = View.GONE
                        // Returning false lets Glide still deliver the drawable to the image view
                        // as usual.
                        return false
                    }
                })
                .into(holder.imageView)
                .clearOnDetach()
        }
    }

    override fun onBindViewHolder(holder: GiphyViewHolder, position: Int) {
        // Nothing is bound when the item, its images or its preview is null, so a recycled holder
        // keeps whatever size and image it had.
        getItem(position)?.images?.preview?.let { image ->
            // Scale the width so the image keeps its aspect ratio at the fixed height
            val layoutParams = holder.imageView.layoutParams
            // For example, a 200-pixel layout height and a 480x270 preview give 200 * 480 / 270 =
            // 355 with integer division; this needs a fixed pixel height and a preview height
            // other than zero.
            layoutParams.width =
                holder.imageView.layoutParams.height * image.width / image.height
            holder.imageView.layoutParams = layoutParams
            // The bar is shown before the load starts, and the listener in loadGifIntoView hides
            // it whether the load succeeds or fails.
            holder.progressBar.visibility = View.VISIBLE
            // loadGifIntoView loads through the RequestManager that this block receives.
            GlideUtil.withRequestManager(holder.imageView.context) {
                loadGifIntoView(image, holder, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiphyViewHolder {
        val holder = GiphyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_giphy, parent, false)
        )
        // The listener is set once per holder here, not in onBindViewHolder, so it must look up
        // the item from the holder's position when it is clicked.
        holder.imageView.setOnClickListener { view -> onItemClick(holder, this, view) }

        // From API 29 the filter is built through BlendModeColorFilterCompat, and older versions
        // use the PorterDuff overload; both paths tint the spinner with progress_tint using
        // SRC_IN.
        if(Build.VERSION.SDK_INT >= 29) {
            holder.progressBar.indeterminateDrawable.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(parent.context, com.mingle.global.R.color.progress_tint),
                    BlendModeCompat.SRC_IN
                )
        } else {
            holder.progressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(parent.context, com.mingle.global.R.color.progress_tint),
                PorterDuff.Mode.SRC_IN
            )
        }

        return holder
    }

    override fun getPreloadItems(position: Int): MutableList<GiphyData?> {
        // Each position maps to exactly one preload model, which is null when the adapter has no
        // item there.
        return Collections.singletonList(getItem(position))
    }

    override fun getPreloadRequestBuilder(item: GiphyData): RequestBuilder<Drawable> {
        // Preloads the same preview URL that onBindViewHolder shows; a null images or preview
        // passes a null model to load.
        return requestBuilder
            .load(item.images?.preview?.url)

    }
}
