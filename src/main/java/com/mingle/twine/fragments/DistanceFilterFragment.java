/*
 * Shows the user's allowed search distances as a single-choice list and checks the one passed in
 * the arguments. If nothing matches, it checks the last option instead. The formatted labels and
 * the checked flags go to ItemsSelectionFragment before its createView runs.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class DistanceFilterFragment extends ItemsSelectionFragment {

    public static DistanceFilterFragment newInstance(Integer distance) {
        DistanceFilterFragment fragment = new DistanceFilterFragment();
        Bundle args = new Bundle();
        args.putInt(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_DISTANCE, distance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Integer distanceHolder = null;
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without a distance still
            // yields a holder of 0. Only missing arguments leave the holder null.
            int value = getArguments().getInt(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_DISTANCE);
            distanceHolder = value;
        }

        User user = UserSession.getInstance().getCurrentUser();

        ArrayList<String> items = new ArrayList<>();

        String unit = getString(R.string.tw_meet_filter_distance_km);

        for (int i = 0; i < user.getChannelSettings().getLookingForDistances().size(); i++) {
            // Locale.US keeps the number in ASCII digits whatever the device locale is. For
            // example, 50 with the unit string "km" gives "50 km".
            String distance = String.format(Locale.US, "%d %s", user.getChannelSettings().getLookingForDistances().get(i), unit);
            items.add(distance);
        }

        checked = new boolean[items.size()];
        Arrays.fill(checked, false);

        boolean found = false;
        for (int i = 0; i < user.getChannelSettings().getLookingForDistances().size(); i++) {
            if (distanceHolder != null && user.getChannelSettings().getLookingForDistances().get(i).compareTo(distanceHolder) == 0) {
                checked[i] = true;
                found = true;
                break;
            }
        }

        // This fallback covers both missing arguments and a value not in the settings. For
        // example, with distances [10, 50, 100] and a passed 25, the loop finds nothing and index
        // 2 (100) is checked.
        if (!found) {
            checked[checked.length - 1] = true;
        }

        setSingleChoice(true);
        setTitle(getString(R.string.tw_meet_filter_select_distance));
        setItems(items);
        setChecked(checked);

        return super.createView(inflater, container, savedInstanceState);
    }
}
