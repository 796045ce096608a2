/*
 * Feeds a ViewPager with one FeedVideoFragment per FeedVideo, from a list that setVideos replaces
 * as a whole. getItemPosition reports every page as gone, and destroyItem removes each destroyed
 * fragment instead of only detaching it. Together they make setVideos rebuild the pages from
 * getItem with the new list.
 */
package com.mingle.twine.adapters

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.mingle.twine.fragments.FeedVideoFragment
import com.mingle.twine.models.FeedVideo

class FeedVideoPagerAdapter(private val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private var videos: MutableList<FeedVideo> = ArrayList()

    override fun getItem(position: Int): Fragment {
        // An index outside the list, such as 3 when three videos are held, gets a
        // FeedVideoFragment built without a video.
        return if (position in videos.indices) {
            FeedVideoFragment.newInstance(videos[position])
        } else {
            FeedVideoFragment()
        }
    }

    fun getVideo(position: Int): FeedVideo? = if (position in videos.indices) {
        videos[position]
    } else {
        null
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        // Positions past the end, for example after setVideos shrank the list, are removed as
        // well.
        if (position < 0) {
            return
        }
        fragmentManager.beginTransaction()
            .remove(obj as Fragment)
            .commitAllowingStateLoss()
    }


    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and re-create all
     * pages, not only the shifted ones.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getCount(): Int {
        return videos.size
    }

    fun setVideos(newVideos: List<FeedVideo>?) {
        // A null list is ignored, so current videos and pages stay; an empty list clears them.
        if (newVideos == null) return
        videos.clear()
        videos.addAll(newVideos)
        notifyDataSetChanged()
    }


}
