/*
 * Fills the shared item-selection screen with the channel's looking-for values, shown as
 * translated labels in single-choice mode. It marks as checked the value that matches the one
 * passed to newInstance. All of the setters run before super.createView is called.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Single-choice picker of the gender the member looks for, among the channel's choices; the
 * current one comes checked.
 */
public class LookingForGenderFragment extends ItemsSelectionFragment {

    public static LookingForGenderFragment newInstance(String lookingForGender) {
        Bundle args = new Bundle();
        args.putString(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_GENDER, lookingForGender);
        LookingForGenderFragment fragment = new LookingForGenderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setSingleChoice(true);
        setTitle(getString(R.string.tw_looking_for));
        String current = getArguments() != null ? getArguments().getString(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_GENDER) : null;
        User user = UserSession.getInstance().getCurrentUser();
        // Any missing link in this chain yields an empty list, so the screen shows no choices.
        ArrayList<String> values = user != null && user.getChannelSettings() != null && user.getChannelSettings().getAvailableLookingFor() != null
                ? user.getChannelSettings().getAvailableLookingFor() : new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        boolean[] selection = new boolean[values.size()];
        // Java arrays of boolean already start false, and the loop below assigns every entry
        // anyway.
        Arrays.fill(selection, false);
        for (int i = 0; i < values.size(); i++) {
            labels.add(getString(AppUtils.getGenderLookingForCode(values.get(i))));
            // The match is case-insensitive, so a current value of "male" checks "Male", and a
            // null current value checks nothing; labels and flags share their indexes with values.
            selection[i] = values.get(i).equalsIgnoreCase(current);
        }
        setItems(labels);
        setChecked(selection);
        return super.createView(inflater, container, savedInstanceState);
    }
}
