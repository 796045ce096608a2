/*
 * Inflates the given layout and holds direct references to the list, the empty view, the unlock
 * banner and panel, the rules container, and the coin, plus and camera buttons, so the screen
 * drives either layout through one set of fields.
 */
package com.mingle.twine.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;

/**
 * Views of the fans screen, looked up by id in whichever of its two layouts (fragment_my_fans or
 * fragment_my_fans_auto_play) was inflated.
 */
public class FragmentMyFansBinding {
    public final View root;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final View unlockBanner;
    public final TextView powerAccountText;
    public final View unlockPanel;
    public final View closeButton;
    public final LinearLayout rulesContainer;
    public final View discountLabel;
    public final View getCoinsButton;
    public final View plusButton;
    public final View cameraButton;

    public FragmentMyFansBinding(LayoutInflater inflater, int layoutId, ViewGroup container, boolean attachToContainer) {
        // With attachToContainer true, inflate returns the container, not the inflated view, so
        // root and every lookup below then cover the whole container.
        root = inflater.inflate(layoutId, container, attachToContainer);
        // findViewById returns null for an id that the inflated layout lacks, so any of these
        // fields can be null and callers must allow for it.
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.emptyView);
        unlockBanner = root.findViewById(R.id.unlockBanner);
        powerAccountText = root.findViewById(R.id.powerAccountText);
        unlockPanel = root.findViewById(R.id.unlockPanel);
        closeButton = root.findViewById(R.id.closeButton);
        rulesContainer = root.findViewById(R.id.rulesContainer);
        discountLabel = root.findViewById(R.id.discountLabel);
        getCoinsButton = root.findViewById(R.id.getCoinsButton);
        plusButton = root.findViewById(R.id.plusButton);
        cameraButton = root.findViewById(R.id.cameraButton);
    }
}
