/*
 * Waits for the first layout where the ice breaker container has a nonzero height, then
 * unregisters itself, shifts the content down by that height and lets the fragment show it.
 */
package com.mingle.twine.fragments.inbox

import android.view.ViewTreeObserver

internal class IceBreakerLayoutListener(private val fragment: InboxConversationFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (fragment.binding.iceBreakerContainer.height != 0) {
            fragment.binding.iceBreakerContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
            fragment.binding.iceBreakerContent.translationY = fragment.binding.iceBreakerContainer.height.toFloat()
            fragment.showIceBreakerLayout()
        }
    }
}
