/*
 * Builds a multi-choice list of country names from the current user's channel settings and
 * pre-checks the countries passed in the fragment arguments. It then hands the names and check
 * flags to ItemsSelectionFragment, which draws the list. Index i of the names, of the checked
 * flags and of the settings' country codes all refer to the same country.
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
import java.util.Locale;

public class CountryFilterFragment extends ItemsSelectionFragment {

    /**
     * The caller's country codes travel in the arguments so that createView can read them back and
     * decide which rows start checked.
     */
    public static CountryFilterFragment newInstance(ArrayList<String> lookingForCountries) {
        CountryFilterFragment fragment = new CountryFilterFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_COUNTRIES, lookingForCountries);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ArrayList<String> countryArrayList = null;
        if (getArguments() != null) {
            countryArrayList = getArguments().getStringArrayList(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_COUNTRIES);
        }

        User user = UserSession.getInstance().getCurrentUser();

        ArrayList<String> countries = new ArrayList<>();

        // Each setting code becomes a display name through a Locale built with an empty language,
        // in the device's default locale. The settings' order is kept, so a selection flag at i
        // maps back to code i.
        for (int i = 0; i < user.getChannelSettings().getLookingForCountries().size(); i++) {
            String cc = user.getChannelSettings().getLookingForCountries().get(i);
            String fullName = new Locale("", cc).getDisplayCountry();
            countries.add(fullName);
        }

        checked = new boolean[countries.size()];
        Arrays.fill(checked, false);

        // Pre-checking runs only when AppUtils reports the passed list as non-empty. Codes match
        // case-insensitively, so a passed "de" checks the row whose code is "DE", and the inner
        // break stops at the first match.
        if (!AppUtils.isEmptyCollection(countryArrayList)) {
            for (int i = 0; i < user.getChannelSettings().getLookingForCountries().size(); i++) {

                //search
                for (int j = 0; j < countryArrayList.size(); j++) {
                    String cc = user.getChannelSettings().getLookingForCountries().get(i);
                    if (cc.equalsIgnoreCase(countryArrayList.get(j))) {
                        checked[i] = true;
                        break;
                    }
                }
            }
        }

        // These settings are read by super.createView, so they must be set before it runs. Empty
        // is allowed, which lets the user uncheck every country.
        setSingleChoice(false);
        setAllowEmpty(true);
        setTitle(getString(R.string.tw_meet_filter_select_country));
        setItems(countries);
        setChecked(checked);

        return super.createView(inflater, container, savedInstanceState);
    }
}
