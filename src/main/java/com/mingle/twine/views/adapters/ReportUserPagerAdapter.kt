/*
 * Feeds a ViewPager2 from a list of fragments added in order with addFragment, returning the held
 * fragment for each page position the first time it is made.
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
        val fragment = fragments[position]
        // A page made again gets a new fragment of the same class and arguments, since a fragment
        // already added (or once destroyed) can't be added again.
        if (fragment.isAdded || fragment.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return fragment.javaClass.newInstance().apply { arguments = fragment.arguments }
        }
        return fragment
    }

}
