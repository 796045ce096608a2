/*
 * Lists the ethnicity names from the current user's channel settings as a single-choice list. It
 * pre-checks the entry whose value matches the string passed in the arguments, then lets
 * ItemsSelectionFragment build the view.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.AvailableItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EthnicityFilterFragment extends ItemsSelectionFragment {

    public static EthnicityFilterFragment newInstance(String value) {
        EthnicityFilterFragment fragment = new EthnicityFilterFragment();
        Bundle args = new Bundle();
        args.putString(ItemsSelectionActivity.KEY_CURRENT_ETHNICITY, value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        List<AvailableItem> ethnicities = UserSession.getInstance().getCurrentUser().getChannelSettings().getEthnicities();

        ArrayList<String> items = new ArrayList<>();

        for (AvailableItem ethnicity : ethnicities) {
            items.add(ethnicity.getName());
        }

        setSingleChoice(true);
        setTitle(getString(R.string.tw_ethnicity));
        setItems(items);

        String ethnicity = null;

        if (getArguments() != null) {
            ethnicity = getArguments().getString(ItemsSelectionActivity.KEY_CURRENT_ETHNICITY);
        }

        // The inherited array is assigned directly instead of through setChecked. The parent's
        // createView reads this same array, so it must be sized to the items before
        // super.createView runs.
        checked = new boolean[ethnicities.size()];

        Arrays.fill(checked, false);

        if (!TextUtils.isEmpty(ethnicity)) {

            for (int i = 0; i < ethnicities.size(); i++) {
                // Matching uses each item's value, not its displayed name, and ignores case. Only
                // the first match is checked. A null or empty argument leaves every row unchecked.
                if (ethnicities.get(i).getValue().equalsIgnoreCase(ethnicity)) {
                    checked[i] = true;
                    break;
                }
            }
        }

        return super.createView(inflater, container, savedInstanceState);
    }

}
