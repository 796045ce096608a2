/*
 * Builds a multi-choice language picker for the inherited selection screen and pre-checks the
 * languages passed in through arguments. Supported codes become display names in the same order,
 * so index i of the items, of checked and of codes all refer to one language. All of this setup
 * runs before the base createView is called.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class ItemsSelectionFragment2 extends ItemsSelectionFragment {
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        String[] codes = LocaleHelper.getSupportedLanguageCodes();
        // Sized to the code count, since exactly one display name is added per supported code.
        ArrayList<String> items = new ArrayList<>(codes.length);
        for (String code : codes) {
            String languageDisplayName = LocaleHelper.getDisplayName(code);
            items.add(languageDisplayName);
        }

        // With multiple choice allowed and an empty selection accepted, the user may untick every
        // language.
        setSingleChoice(false);
        setAllowEmpty(true);
        setTitle(getString(R.string.tw_i_speak));
        setItems(items);

        // This stays null when there are no arguments or no list was stored, and then every
        // language starts unchecked.
        ArrayList<String> languageCodes = null;
        if (getArguments() != null) {
            languageCodes = getArguments().getStringArrayList(ItemsSelectionActivity.KEY_CURRENT_USER_SPEAK_LANGUAGES);
        }
        checked = new boolean[codes.length];
        Arrays.fill(checked, false);
        if (languageCodes != null) {
            for (int i = 0; i < codes.length; i++) {
                for (int j = 0; j < languageCodes.size(); j++) {
                    // Each incoming code is normalized and compared ignoring case. For example,
                    // with codes [a, b, c] and an incoming list whose normalized entry equals C,
                    // checked ends as [false, false, true]. The break stops at the first match, so
                    // duplicates in the incoming list change nothing.
                    if (codes[i].equalsIgnoreCase(LocaleHelper.normalizeLanguageCode(languageCodes.get(j)))) {
                        checked[i] = true;
                        break;
                    }
                }
            }
        }
        setChecked(checked);
        return super.createView(inflater, container, savedInstance);
    }

    public static ItemsSelectionFragment2 newInstance(ArrayList<String> languageCodes) {
        ItemsSelectionFragment2 fragment = new ItemsSelectionFragment2();
        Bundle bundle = new Bundle();
        // A null list may be stored here. createView then reads back null and leaves every box
        // unchecked.
        bundle.putStringArrayList(ItemsSelectionActivity.KEY_CURRENT_USER_SPEAK_LANGUAGES, languageCodes);
        fragment.setArguments(bundle);
        return fragment;
    }

}
