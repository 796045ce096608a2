package com.mingle.twine.ui.layouts;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;

/** A received flash message row: the flash mark and the tap-to-view (or countdown) text. */
public class FlashLeftLayout extends MessageItemBinding {
    public final ImageView flashIcon;
    public final TextView flashText;

    public FlashLeftLayout(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        super(inflater, parent, layoutId);
        flashIcon = root.findViewById(R.id.flashIcon);
        flashText = root.findViewById(R.id.flashText);
    }
}
