package com.mingle.twine.ui.layouts;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.mingle.EuropianMingle.R;

/** A photo message row (either side): a pager over the attached photos. */
public class ImagePagerMessageItemBinding extends MessageItemBinding {
    public final ViewPager photoPager;

    public ImagePagerMessageItemBinding(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        super(inflater, parent, layoutId);
        photoPager = root.findViewById(R.id.photoPager);
    }
}
