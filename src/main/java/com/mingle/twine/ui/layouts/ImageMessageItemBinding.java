/*
 * Adds the sticker image to the common message row views, taken from the same inflated root.
 */
package com.mingle.twine.ui.layouts;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mingle.EuropianMingle.R;

/** A sticker message row (either side): the sticker image. */
public class ImageMessageItemBinding extends MessageItemBinding {
    public final ImageView stickerImage;

    public ImageMessageItemBinding(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        super(inflater, parent, layoutId);
        // Looked up after super has inflated root; it is null if the layout lacks the id.
        stickerImage = root.findViewById(R.id.stickerImage);
    }
}
