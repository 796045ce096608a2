/*
 * Single-choice gender picker whose items and initial selection depend on the host activity. Under
 * SignUpInfoActivity it takes the checked state from the activity and the items from onboarding
 * genders, or from a resource array when there is no onboarding data; under ItemsSelectionActivity
 * it lists the user's channel-setting genders and checks the one passed to newInstance. All of
 * this is set before delegating to the superclass's createView.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.activities.SignUpInfoActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.UserSessionManager;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectionFragment extends ItemsSelectionFragment {

    /**
     * The gender is stored in the arguments, which the framework restores on recreation, and is
     * read back only in the ItemsSelectionActivity branch.
     */
    public static SelectionFragment newInstance(String gender) {
        Bundle args = new Bundle();
        args.putString(ItemsSelectionActivity.KEY_CURRENT_GENDER, gender);
        SelectionFragment fragment = new SelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setSingleChoice(true);
        setTitle(getString(R.string.tw_selection_your_gender));
        if (getActivity() instanceof SignUpInfoActivity) {
            setChecked(((SignUpInfoActivity) getActivity()).getGenderSelection());
            if (getActivity() == null || UserSessionManager.getInstance().getOnBoarding() == null) {
                setItems(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tw_my_gender_array))));
            } else {
                ArrayList<String> onBoardingGenders = UserSessionManager.getInstance().getOnBoarding().getGenders();
                ArrayList<String> genders = new ArrayList<>();
                for (int index = 0; index < onBoardingGenders.size(); index++) {
                    // Each raw gender is mapped through AppUtils.getGenderCode to a string
                    // resource, giving translated labels in the same order.
                    genders.add(getString(AppUtils.getGenderCode(onBoardingGenders.get(index))));
                }
                setItems(genders);
            }
        } else if (getActivity() instanceof ItemsSelectionActivity) {
            String preferredGender = null;
            if (getArguments() != null) {
                preferredGender = getArguments().getString(ItemsSelectionActivity.KEY_CURRENT_GENDER);
            }
            User currentUser = UserSession.getInstance().getCurrentUser();
            ArrayList<String> genders = currentUser.getChannelSettings().getGenders();
            ArrayList<String> translatedGenders = new ArrayList<>();
            for (int index = 0; index < genders.size(); index++) {
                translatedGenders.add(getString(AppUtils.getGenderCode(genders.get(index))));
            }
            setItems(translatedGenders);
            // Matching ignores case and stops at the first hit; channel genders male, female with
            // argument "Female" give false, true. A null or unmatched argument leaves nothing
            // checked.
            this.checked = new boolean[genders.size()];
            Arrays.fill(this.checked, false);
            for (int index = 0; index < genders.size(); index++) {
                if (genders.get(index).equalsIgnoreCase(preferredGender)) {
                    this.checked[index] = true;
                    break;
                }
            }
        }
        return super.createView(inflater, container, savedInstanceState);
    }
}
