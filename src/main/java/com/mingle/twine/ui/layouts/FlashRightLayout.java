/*
 * Adds the flash icon and its label to the common message row views; FlashRightViewHolder puts the
 * same preview tap on both.
 */
package com.mingle.twine.ui.layouts;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;

/** A sent flash message row: the flash mark and its label. */
public class FlashRightLayout extends MessageItemBinding {
    public final ImageView flashIcon;
    public final TextView flashText;

    public FlashRightLayout(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        super(inflater, parent, layoutId);
        // Both lookups run on the root that super inflated; an id missing from the layout leaves
        // its field null.
        flashIcon = root.findViewById(R.id.flashIcon);
        flashText = root.findViewById(R.id.flashText);
    }
}
