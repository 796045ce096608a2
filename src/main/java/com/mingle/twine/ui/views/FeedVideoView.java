package com.mingle.twine.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;

/** A feed card of a member with a video: the card's views plus its play mark. */
public class FeedVideoView extends FeedPhotoView {

    public final View playView;

    public FeedVideoView(LayoutInflater inflater, ViewGroup parent, int layoutRes) {
        super(inflater, parent, layoutRes);
        playView = root.findViewById(R.id.imgPlay);
    }
}
