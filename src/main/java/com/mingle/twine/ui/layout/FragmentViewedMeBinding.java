/*
 * Inflates the given layout and keeps direct references to the refresh layout, the list, the
 * blurred container with its rules, the viewer count text, the unlock and add-photo buttons, and
 * the empty container.
 */
package com.mingle.twine.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mingle.EuropianMingle.R;

/**
 * The viewed-me screen's views, from either of its layouts (fragment_viewed_me or its auto-play
 * twin), which share the same ids.
 */
public class FragmentViewedMeBinding {
    public final View root;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final View blurContainer;
    public final LinearLayout rulesContainer;
    public final TextView viewerCountText;
    public final View unlockButton;
    public final View addPhotoButton;
    public final View emptyContainer;

    public FragmentViewedMeBinding(LayoutInflater inflater, int layout, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, inflate returns the parent itself, so root is the parent
        // and the id lookups search everything under it.
        root = inflater.inflate(layout, parent, attachToParent);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        blurContainer = root.findViewById(R.id.blurContainer);
        rulesContainer = root.findViewById(R.id.rulesContainer);
        viewerCountText = root.findViewById(R.id.viewerCountText);
        unlockButton = root.findViewById(R.id.unlockButton);
        addPhotoButton = root.findViewById(R.id.addPhotoButton);
        emptyContainer = root.findViewById(R.id.emptyContainer);
    }

    /**
     * Returns the same root field, which is the parent rather than the inflated view when it was
     * attached on inflation.
     */
    public View getRoot() {
        return root;
    }
}
