package com.mingle.twine.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;

/**
 * The views of the profile actions sheet (report, block or unblock, cancel), looked up once from
 * the inflated layout. The description and cancel views are optional in a layout and may be null.
 */
public class ProfileActionViewHolder {

    public final View root;
    public final View reportButton;
    public final ImageView reportIcon;
    public final View blockButton;
    public final TextView blockTitle;
    public final TextView blockDescription;
    public final ImageView blockIcon;
    public final View cancelButton;

    public ProfileActionViewHolder(LayoutInflater inflater, int layoutRes, ViewGroup parent) {
        root = inflater.inflate(layoutRes, parent, false);
        reportButton = root.findViewById(R.id.reportButton);
        reportIcon = root.findViewById(R.id.reportIcon);
        blockButton = root.findViewById(R.id.blockButton);
        blockTitle = root.findViewById(R.id.blockTitle);
        blockDescription = root.findViewById(R.id.blockDescription);
        blockIcon = root.findViewById(R.id.blockIcon);
        cancelButton = root.findViewById(R.id.cancelButton);
    }
}
