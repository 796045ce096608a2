/*
 * Inflates the given layout and keeps direct references to its refresh layout, card list, empty
 * view and meet button, so the screen can use either layout through one set of fields.
 */
package com.mingle.twine.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mingle.EuropianMingle.R;

/**
 * Views of the people-I-liked screen, looked up by id in whichever of its two layouts
 * (fragment_people_i_liked or fragment_people_i_liked_auto_play) was inflated.
 */
public class FragmentPeopleILikedBinding {
    public final View root;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView rvCards;
    public final View emptyView;
    public final View btnMeet;

    public FragmentPeopleILikedBinding(LayoutInflater inflater, int layoutId, ViewGroup container, boolean attachToContainer) {
        // When attachToContainer is true, inflate returns the container itself, so root is then
        // the container and the lookups below search all of it.
        root = inflater.inflate(layoutId, container, attachToContainer);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        rvCards = root.findViewById(R.id.rvCards);
        emptyView = root.findViewById(R.id.emptyView);
        btnMeet = root.findViewById(R.id.btnMeet);
    }
}
