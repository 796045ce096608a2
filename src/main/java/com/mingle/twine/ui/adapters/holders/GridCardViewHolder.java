package com.mingle.twine.ui.adapters.holders;

import android.view.View;

import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.ui.views.FeedVideoView;

/** A feed card of a member with a video, taking the grid's full width; it shows the play mark. */
public class GridCardViewHolder extends FeedItemViewHolder {

    public GridCardViewHolder(FeedVideoView view, FeedAdapter.FeedActionListener listener) {
        super(view, listener);
    }

    @Override
    public void bind(FeedUser user, boolean autoPlayVideo, boolean showOverlay, boolean showInfo, boolean showButtons) {
        super.bind(user, autoPlayVideo, showOverlay, showInfo, showButtons);
        View play = ((FeedVideoView) view).playView;
        if (play != null) {
            play.setVisibility(View.VISIBLE);
        }
    }
}
