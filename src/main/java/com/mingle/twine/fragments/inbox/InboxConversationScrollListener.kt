/*
 * Forwards each load-more request from the endless scroll listener to the fragment, ignoring page
 * and item count; the layout manager must be a LinearLayoutManager or construction throws.
 */
package com.mingle.twine.fragments.inbox

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mingle.twine.views.adapters.BottomEndlessRecyclerViewScrollListener

internal class InboxConversationScrollListener(private val fragment: InboxConversationFragment, mLayoutManager: RecyclerView.LayoutManager) : BottomEndlessRecyclerViewScrollListener(mLayoutManager as LinearLayoutManager) {

    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        fragment.loadMoreMessages()
    }
}
