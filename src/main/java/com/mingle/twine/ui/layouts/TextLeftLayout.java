package com.mingle.twine.ui.layouts;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;

/** A text message row (either side): the text, a link preview image and the YouTube mark. */
public class TextLeftLayout extends MessageItemBinding {
    public final TextView messageText;
    public final ImageView contentImage;
    public final ImageView youtubeIcon;

    public TextLeftLayout(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        super(inflater, parent, layoutId);
        messageText = root.findViewById(R.id.messageText);
        contentImage = root.findViewById(R.id.contentImage);
        youtubeIcon = root.findViewById(R.id.youtubeIcon);
    }
}
