/*
 * Checks the messages list before each draw until the adapter holds more than minItemCount items,
 * then removes itself and shows the input area in place of the empty-conversation layout.
 */
package com.mingle.twine.fragments.inbox

import android.view.View
import android.view.ViewTreeObserver
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter

internal class InboxMessagesPreDrawListener(private val adapter: InboxMessagesRecycleViewAdapter, private val minItemCount: Int, private val fragment: InboxConversationFragment, private val attempt: Int) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {

        if (adapter.itemCount > minItemCount) {
            fragment.binding.rvMessages.viewTreeObserver.removeOnPreDrawListener(this)

            val currentFragment = fragment.getCurrentFragment()

            if (currentFragment != null && currentFragment.isVisible) {

                fragment.binding.bottomLayout.visibility = View.VISIBLE
                fragment.binding.emptyConversationLayout.visibility = View.GONE
            } else {

                // When the current child fragment is absent or hidden and attempt is 3 or less,
                // the list only scrolls to its last item if it can still scroll down, and both
                // layouts keep their visibility.
                if (attempt <= 3) {
                    if (fragment.binding.rvMessages.canScrollVertically(1)) {
                        fragment.binding.rvMessages.smoothScrollToPosition(adapter.itemCount - 1)
                    }
                    return true
                }

                fragment.binding.emptyConversationLayout.visibility = View.GONE
                fragment.binding.bottomLayout.visibility = View.VISIBLE
            }
        }
        return true
    }
}
