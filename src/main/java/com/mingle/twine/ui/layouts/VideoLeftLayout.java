/*
 * Holds the views of a video message row: the bubble, the frame around the media and the thumbnail
 * image, each looked up once by id under the root that the superclass constructor sets.
 */
package com.mingle.twine.ui.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mingle.EuropianMingle.R;

/** A video message row (either side): the bubble and the thumbnail in its frame. */
public class VideoLeftLayout extends MessageItemBinding {
    public final View messageBubble;
    public final FrameLayout mediaContainer;
    public final ImageView mediaImage;

    public VideoLeftLayout(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        super(inflater, parent, layoutId);
        // root is set by the superclass constructor, so these lookups must follow the super call;
        // an id absent from the layout leaves its field null.
        messageBubble = root.findViewById(R.id.messageBubble);
        mediaContainer = root.findViewById(R.id.mediaContainer);
        mediaImage = root.findViewById(R.id.mediaImage);
    }
}
