/*
 * Fills the single-choice list of the base ItemsSelectionFragment before its createView builds the
 * view. The labels and a checked array line up by index with the religions in the session user's
 * channel settings. The current religion and seriousness ids arrive in the arguments under
 * ItemsSelectionActivity's keys. Both matches compare ids ignoring case. settings() is looked up
 * again on each call.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserProfileProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice picker of the member's religion among the channel's religions, the current one
 * checked. The religion's seriousness is carried along unchanged (getCheckedSeriousnessItems marks
 * the current one).
 */
public class ReligionFragment extends ItemsSelectionFragment {

    public static ReligionFragment newInstance(String religionId, String religionSeriousnessId) {
        Bundle args = new Bundle();
        args.putString(ItemsSelectionActivity.KEY_CURRENT_RELIGION, religionId);
        args.putString(ItemsSelectionActivity.KEY_CURRENT_RELIGION_SERIOUSNESS, religionSeriousnessId);
        ReligionFragment fragment = new ReligionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The setters run before super.createView, so the base view is built with these items and
        // checks.
        setSingleChoice(true);
        setTitle(getString(R.string.tw_religion));
        String current = getArguments() != null ? getArguments().getString(ItemsSelectionActivity.KEY_CURRENT_RELIGION) : null;
        ArrayList<String> labels = new ArrayList<>();
        // With no session user or no channel settings the list is empty, and the picker shows no
        // items.
        List<UserProfileProperty> religions = settings() != null ? settings().getAvailableReligions() : new ArrayList<>();
        boolean[] selection = new boolean[religions.size()];
        for (int i = 0; i < religions.size(); i++) {
            labels.add(religions.get(i).displayName());
            // For example, a current id "christian" checks an entry whose key is "Christian". A
            // null key, or a null current id, leaves the entry unchecked.
            selection[i] = religions.get(i).getKey() != null && religions.get(i).getKey().equalsIgnoreCase(current);
        }
        setItems(labels);
        setChecked(selection);
        return super.createView(inflater, container, savedInstanceState);
    }

    /** The seriousness choices, with the one the screen was opened with checked. */
    public boolean[] getCheckedSeriousnessItems() {
        String current = getArguments() != null ? getArguments().getString(ItemsSelectionActivity.KEY_CURRENT_RELIGION_SERIOUSNESS) : null;
        // The same fallback applies: with no settings the returned array is empty.
        List<AvailableItem> items = settings() != null ? settings().getAvailableReligionSeriousnesses() : new ArrayList<>();
        boolean[] selection = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // Seriousness entries match on their value, not on a key as religions do.
            selection[i] = items.get(i).getValue() != null && items.get(i).getValue().equalsIgnoreCase(current);
        }
        return selection;
    }

    /**
     * Read on each call, so it reflects whichever user the session holds at that moment.
     */
    private static ChannelSettings settings() {
        User user = UserSession.getInstance().getCurrentUser();
        return user != null ? user.getChannelSettings() : null;
    }
}
