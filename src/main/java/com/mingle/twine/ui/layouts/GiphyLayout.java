package com.mingle.twine.ui.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mingle.EuropianMingle.R;

/** A GIF message row (either side): the image and its loading indicator. */
public class GiphyLayout extends MessageItemBinding {
    public final ImageView giphyImage;
    public final View loadingView;

    public GiphyLayout(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        super(inflater, parent, layoutId);
        giphyImage = root.findViewById(R.id.giphyImage);
        loadingView = root.findViewById(R.id.loadingView);
    }
}
