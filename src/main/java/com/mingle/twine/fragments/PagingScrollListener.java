/*
 * Pages the blocked-users list: when EndlessGridScrollListener calls onLoadMore, it asks the
 * owning BlockedUsersFragment's view model for more rows, skipping the call while viewModel is
 * still null before onActivityCreated.
 */
package com.mingle.twine.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mingle.twine.adapters.EndlessGridScrollListener;

class PagingScrollListener extends EndlessGridScrollListener {
    private final BlockedUsersFragment owner;

    PagingScrollListener(BlockedUsersFragment owner, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.owner = owner;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if(owner.viewModel != null) {
            owner.viewModel.loadMore();
        }
    }
}
