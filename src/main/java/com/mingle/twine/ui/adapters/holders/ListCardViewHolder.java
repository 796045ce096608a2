package com.mingle.twine.ui.adapters.holders;

import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.ui.views.FeedPhotoView;

/** A feed card of a member with a photo, taking one column of the grid. */
public class ListCardViewHolder extends FeedItemViewHolder {

    public ListCardViewHolder(FeedPhotoView view, FeedAdapter.FeedActionListener listener) {
        super(view, listener);
    }
}
