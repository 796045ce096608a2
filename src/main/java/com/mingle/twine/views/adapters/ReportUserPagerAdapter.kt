/*
 * Feeds a ViewPager2 from a list of fragments added in order with addFragment, returning the held
 * fragment for each page position.
 */
package com.mingle.twine.views.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ReportUserPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    private val fragments: MutableList<Fragment> = mutableListOf()

    fun addFragment(fragment: Fragment): Boolean {
        return fragments.add(fragment)
    }

    /**
     * Calls onDestroyView and then onDestroy on each held fragment and empties the list; if any
     * call throws, the remaining fragments are skipped, the list is left unchanged and the stack
     * trace is printed.
     */
    fun destroyFragments() {
        try {
            for (fragment in fragments) {
                fragment.onDestroyView()
                fragment.onDestroy()
            }
            fragments.clear()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

}
