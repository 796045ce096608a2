/*
 * Supplies ViewPager2 with one page fragment per profile media item, showing at most nine pages.
 * Fragments are cached by position, and createFragment stores each new instance it builds there.
 * setCanPlayVideo can then reach every live page. releaseFragments tears down all cached fragments
 * and empties the cache.
 */
package com.mingle.twine.views.adapters

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mingle.twine.fragments.MediaFragment as FeedProfileMediaItemFragment
import com.mingle.twine.models.UserMedia
import kotlin.math.min

class FeedProfileMediasAdapter(
    private val fm: FragmentManager,
    lifecycle: Lifecycle,
    feedUserMedias: List<UserMedia>?,
    canPlayVideo: Boolean?
) : FragmentStateAdapter(fm, lifecycle) {

    private val feedUserMedias = mutableListOf<UserMedia>()
    /**
     * Keyed by page position; this map is the only link to the fragments for video toggling and
     * release.
     */
    private val fragments = hashMapOf<Int, FeedProfileMediaItemFragment>()
    private val canPlayVideo: Boolean

    init {
        feedUserMedias?.let { this.feedUserMedias.addAll(it) }
        // A null flag is treated as false.
        this.canPlayVideo = canPlayVideo ?: false
    }

    fun releaseFragments() {
        try {
            val items = fragments.entries
            items.map { destroyFragment(it.value) }
            // Once the map is cleared, later createFragment calls build new fragments.
            fragments.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun destroyFragment(fragment: FeedProfileMediaItemFragment) {
        // Each fragment gets its own try, so one failure does not stop the others from being
        // released.
        try {
            fm.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: 12 media items give 9 pages; 4 items give 4 pages.
     */
    override fun getItemCount(): Int = min(a = feedUserMedias.size, b = 9)

    override fun createFragment(position: Int): FeedProfileMediaItemFragment {
        val fragment = FeedProfileMediaItemFragment.newInstance(feedUserMedias[position])
        fragment.setCanPlayVideo(this.canPlayVideo)
        // The pager needs a new instance each time; the cache keeps the latest one per position.
        fragments[position] = fragment
        return fragment
    }

    /**
     * Only fragments already in the cache are updated.
     */
    fun setCanPlayVideo(value: Boolean) {
        val items = fragments.entries
        items.map { it.value.setCanPlayVideo(value) }
    }
}
