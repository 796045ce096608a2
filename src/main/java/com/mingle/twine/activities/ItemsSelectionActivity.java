/*
 * Hosts one selection screen, chosen by the integer under KEY_TYPE, and hands the choice back to
 * the caller as an activity result. initViews inflates the layout, sets up the toolbar and slide
 * transition, then reads the current value from the launch extras and puts the matching fragment
 * in layoutContent. When the user presses back, setSelectionResult finds that fragment by its
 * container id. It maps the fragment's checked positions onto the current user's ChannelSettings
 * lists or the supported language codes, and stores the picked values under the KEY_NEW_* extras
 * before the activity finishes. The KEY_CURRENT_* keys carry values in and the KEY_NEW_* keys
 * carry them out.
 */
package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.ItemsSelectionBinding;
import com.mingle.twine.fragments.CountryFilterFragment;
import com.mingle.twine.fragments.DistanceFilterFragment;
import com.mingle.twine.fragments.EthnicityFilterFragment;
import com.mingle.twine.fragments.ItemsSelectionFragment2;
import com.mingle.twine.fragments.LookingForGenderFragment;
import com.mingle.twine.fragments.ReligionFragment;
import com.mingle.twine.fragments.SelectionFragment;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemsSelectionActivity extends BaseActivity {

    /**
     * Every key joins the same prefix, the full class name and a suffix with no separator, so each
     * key is unique to this activity. The caller sends KEY_TYPE in and gets it back in the result,
     * which tells it which screen answered.
     */
    public static final String KEY_TYPE = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_TYPE";
    /**
     * setSelectionResult tests only whether this extra is present, never its value. Its presence
     * changes how the country list's last position is read.
     */
    public static final String KEY_ALLOW_SELECT_ALL = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_ALLOW_SELECT_ALL";
    public static final String KEY_CURRENT_GENDER = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_GENDER";
    public static final String KEY_CURRENT_RELIGION = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION";
    public static final String KEY_CURRENT_RELIGION_SERIOUSNESS = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION_SERIOUSNESS";
    public static final String KEY_CURRENT_LOOKING_FOR_GENDER = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_GENDER";
    public static final String KEY_CURRENT_LOOKING_FOR_DISTANCE = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_DISTANCE";
    public static final String KEY_CURRENT_LOOKING_FOR_COUNTRIES = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_COUNTRIES";
    public static final String KEY_CURRENT_ETHNICITY = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_ETHNICITY";
    public static final String KEY_CURRENT_USER_SPEAK_LANGUAGES = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_USER_SPEAK_LANGUAGES";

    /**
     * Result keys: each holds the value picked on the screen named by the returned KEY_TYPE, and
     * only the keys for that screen are set.
     */
    public static final String KEY_NEW_GENDER = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_GENDER";
    public static final String KEY_NEW_RELIGION = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION";
    public static final String KEY_NEW_RELIGION_SERIOUSNESS = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION_SERIOUSNESS";
    public static final String KEY_NEW_LOOKING_FOR_GENDER = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_GENDER";
    public static final String KEY_NEW_LOOKING_FOR_DISTANCE = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_DISTANCE";
    public static final String KEY_NEW_LOOKING_FOR_COUNTRIES = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_COUNTRIES";
    public static final String KEY_NEW_ETHNICITY = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_ETHNICITY";
    public static final String KEY_NEW_USER_SPEAK_LANGUAGES = "com.mingle.EuropianMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_USER_SPEAK_LANGUAGES";

    /**
     * Inflated in initViews; setupToolbar and setToolbarTitle read its toolbar views.
     */
    private ItemsSelectionBinding binding;
    /**
     * Screen type read from KEY_TYPE in initViews and echoed back in the result. It stays 0 when
     * the launch intent has no extras.
     */
    private int currentType;

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // never sees it.
        setSelectionResult();
        super.onBackPressed();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must run first: setupToolbar() reads binding.layoutToolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_items_selection);
        setupToolbar();
        setupEnterTransition();

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // Types 0, 1, 2, 4, 5, 6 and 7 each pick one fragment. Any other value, 3 included,
            // adds none, and the content area stays empty.
            currentType = extra.getInt(KEY_TYPE);
            if (currentType == 1) {
                // Religion
                String currentReligionId = extra.getString(ItemsSelectionActivity.KEY_CURRENT_RELIGION);
                String currentReligionSeriousness = extra.getString(ItemsSelectionActivity.KEY_CURRENT_RELIGION_SERIOUSNESS);
                showReligionFragment(currentReligionId, currentReligionSeriousness);
            } else if (currentType == 0) {
                String currentGender = extra.getString(ItemsSelectionActivity.KEY_CURRENT_GENDER);
                showGenderFragment(currentGender);
            } else if (currentType == 2) {
                String currentLookingForGender = extra.getString(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_GENDER);
                showLookingForGenderFragment(currentLookingForGender);
            } else if (currentType == 4) {
                // Bundle.getInt returns 0 when the key is absent, so a missing distance reaches
                // the fragment as 0, not null.
                Integer filterDistance = Integer.valueOf(extra.getInt(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_DISTANCE));
                showDistanceFragment(filterDistance);
            } else if (currentType == 5) {
                // getStringArrayList returns null when the key is absent, and that null is passed
                // to the fragment as it is.
                ArrayList<String> countries = extra.getStringArrayList(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_COUNTRIES);
                showCountriesFragment(countries);
            } else if (currentType == 6) {
                String currentEthnicityId = extra.getString(ItemsSelectionActivity.KEY_CURRENT_ETHNICITY);
                showEthnicityFragment(currentEthnicityId);
            } else if (currentType == 7) {
                ArrayList<String> currentLanguages = extra.getStringArrayList(ItemsSelectionActivity.KEY_CURRENT_USER_SPEAK_LANGUAGES);
                showSpeakLanguagesFragment(currentLanguages);
            }
        }
    }

    /**
     * Builds the result from the fragment now in layoutContent. Nothing is set when there is no
     * fragment, no logged-in user or no channel settings, so the caller keeps the default
     * cancelled result. Each branch relies on the fragment's checked array following the same
     * order as the list it is read against: position i in the array is item i in that list.
     */
    private void setSelectionResult() {

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        User user = UserSession.getInstance().getCurrentUser();

        if (currentFragment != null && user != null && user.getChannelSettings() != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(KEY_TYPE, currentType);
            ChannelSettings channelSettings = user.getChannelSettings();

            // Single choice, so the first checked position wins. Example: checked {false, true}
            // returns availableGender.get(1). With nothing checked, no result is set.
            if (currentFragment instanceof SelectionFragment) {
                SelectionFragment selectionFragment = ((SelectionFragment) currentFragment);
                boolean[] checkedItems = selectionFragment.getCheckedItems();
                for (int i = 0; i < checkedItems.length; i++) {
                    boolean checked = checkedItems[i];
                    if (checked) {
                        if (channelSettings != null) {
                            String selectedGender = channelSettings.getAvailableGender().get(i);
                            returnIntent.putExtra(KEY_NEW_GENDER, selectedGender);
                            setResult(Activity.RESULT_OK, returnIntent);
                        }
                        break;
                    }
                }
            } else if (currentFragment instanceof ReligionFragment) {
                // The religion loop and the seriousness loop run independently and write into the
                // same returnIntent. The result may carry one id, both or neither, and RESULT_OK
                // is set if either list has a check.
                ReligionFragment religionFragment = ((ReligionFragment) currentFragment);
                boolean[] checkedItems = religionFragment.getCheckedItems();
                for (int i = 0; i < checkedItems.length; i++) {
                    boolean checked = checkedItems[i];
                    if (checked) {
                        String selectedId = channelSettings.getAvailableReligions().get(i).getId();
                        returnIntent.putExtra(KEY_NEW_RELIGION, selectedId);
                        setResult(Activity.RESULT_OK, returnIntent);
                        break;
                    }
                }
                checkedItems = religionFragment.getCheckedSeriousnessItems();
                for (int i = 0; i < checkedItems.length; i++) {
                    boolean checked = checkedItems[i];
                    if (checked) {
                        String selectedId = channelSettings.getAvailableReligionSeriousnesses().get(i).getId();
                        returnIntent.putExtra(KEY_NEW_RELIGION_SERIOUSNESS, selectedId);
                        setResult(Activity.RESULT_OK, returnIntent);
                        break;
                    }
                }
            } else if (currentFragment instanceof LookingForGenderFragment) {
                // Same first-checked rule as the gender branch, read against
                // getAvailableLookingFor.
                LookingForGenderFragment lookingForGenderFragment = ((LookingForGenderFragment) currentFragment);
                boolean[] checkedItems = lookingForGenderFragment.getCheckedItems();
                for (int i = 0; i < checkedItems.length; i++) {
                    boolean checked = checkedItems[i];
                    if (checked) {
                        if (channelSettings != null) {
                            String selectedGender = channelSettings.getAvailableLookingFor().get(i);
                            returnIntent.putExtra(KEY_NEW_LOOKING_FOR_GENDER, selectedGender);
                            setResult(Activity.RESULT_OK, returnIntent);
                        }
                        break;
                    }
                }
            } else if (currentFragment instanceof DistanceFilterFragment) {
                // The last position stands apart from the distance list, and positions 0 to
                // length-2 map onto getFeedFilterDistancesMyCountry. Example: with four positions
                // and checked {false, false, true, false}, item 2 of the distance list is
                // returned.
                DistanceFilterFragment distanceFilterFragment = ((DistanceFilterFragment) currentFragment);
                boolean[] checkedItems = distanceFilterFragment.getCheckedItems();
                // last item checked: return a null distance
                if (checkedItems[checkedItems.length - 1]) {
                    // The cast selects the String overload of putExtra, so the extra is present
                    // but holds null.
                    returnIntent.putExtra(KEY_NEW_LOOKING_FOR_DISTANCE, (String) null);
                    setResult(Activity.RESULT_OK, returnIntent);
                } else {
                    for (int i = 0; i < checkedItems.length - 1; i++) {
                        boolean checked = checkedItems[i];
                        if (checked) {
                            Integer selectedDistance = channelSettings.getFeedFilterDistancesMyCountry().get(i);
                            returnIntent.putExtra(KEY_NEW_LOOKING_FOR_DISTANCE, selectedDistance);
                            setResult(Activity.RESULT_OK, returnIntent);
                            break;
                        }
                    }
                }
            } else if (currentFragment instanceof CountryFilterFragment) {
                // Multi-choice: every checked position adds one country code. RESULT_OK is set
                // even when the list ends up empty.
                CountryFilterFragment fragment = ((CountryFilterFragment) currentFragment);
                boolean[] checkedItems = fragment.getCheckedItems();
                ArrayList<String> checkedCountries = new ArrayList<>();
                // hasExtra only tests presence, so any value of KEY_ALLOW_SELECT_ALL takes the
                // else branch. Without the key, the last position is a separate entry: countries
                // are collected only while it is unchecked, and otherwise an empty list is returned.
                if (getIntent() != null && !getIntent().hasExtra(KEY_ALLOW_SELECT_ALL)) {
                    // Example without the key: five positions checked {true, false, true, false,
                    // false} return country list items 0 and 2. If position 4 were checked, the
                    // list would come back empty.
                    if (!checkedItems[checkedItems.length - 1]) {
                        for (int i = 0; i < checkedItems.length - 1; i++) {
                            boolean checked = checkedItems[i];
                            if (checked) {
                                String selectedCountry = channelSettings.getAvailableCountries().get(i);
                                checkedCountries.add(selectedCountry);
                            }
                        }
                    }
                } else {
                    // With the key present, every position maps onto a country, the last one
                    // included.
                    if (checkedItems.length > 0) {
                        for (int i = 0; i < checkedItems.length; i++) {
                            boolean checked = checkedItems[i];
                            if (checked) {
                                String selectedCountry = channelSettings.getAvailableCountries().get(i);
                                checkedCountries.add(selectedCountry);
                            }
                        }
                    }
                }

                returnIntent.putExtra(KEY_NEW_LOOKING_FOR_COUNTRIES, checkedCountries);
                setResult(Activity.RESULT_OK, returnIntent);
            } else if (currentFragment instanceof EthnicityFilterFragment) {
                EthnicityFilterFragment ethnicityFragment = ((EthnicityFilterFragment) currentFragment);
                boolean[] checkedItems = ethnicityFragment.getCheckedItems();
                List<AvailableItem> availableEthnicities = channelSettings.getEthnicities();
                for (int i = 0; i < checkedItems.length; i++) {
                    boolean checked = checkedItems[i];
                    if (checked) {
                        AvailableItem item = availableEthnicities.get(i);
                        String selectedEthnicity = item.getId();
                        returnIntent.putExtra(KEY_NEW_ETHNICITY, selectedEthnicity);
                        setResult(Activity.RESULT_OK, returnIntent);
                        break;
                    }
                }
            } else if (currentFragment instanceof ItemsSelectionFragment2) {
                // Positions index LocaleHelper.getSupportedLanguageCodes, so the fragment must
                // list languages in that same order. As with countries, every checked code is
                // returned, an empty list included, and RESULT_OK is always set.
                ItemsSelectionFragment2 fragment = ((ItemsSelectionFragment2) currentFragment);
                boolean[] checkedItems = fragment.getCheckedItems();
                String[] languages = LocaleHelper.getSupportedLanguageCodes();
                ArrayList<String> checkedLanguages = new ArrayList<>();
                for (int i = 0; i < checkedItems.length; i++) {
                    boolean checked = checkedItems[i];
                    if (checked) {
                        String code = languages[i];
                        checkedLanguages.add(code);
                    }
                }

                returnIntent.putExtra(KEY_NEW_USER_SPEAK_LANGUAGES, checkedLanguages);
                setResult(Activity.RESULT_OK, returnIntent);
            }
        }
    }

    /**
     * Uses the toolbar from the inflated layout as the action bar and shows the up arrow.
     * getSupportActionBar is null-checked before use.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupEnterTransition() {
        // Slide and Window.setEnterTransition exist only from API 21, so older devices open the
        // screen without the animation. The slide runs for 1000 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide enterTransition = new Slide();
            enterTransition.setDuration(1000);
            getWindow().setEnterTransition(enterTransition);
        }
    }

    /**
     * Each show method replaces whatever is in layoutContent, the same container
     * setSelectionResult searches, so only the latest fragment is read on back.
     * commitAllowingStateLoss lets the swap go through even after the activity state has been
     * saved, though that swap may then be lost on restore.
     */
    public void showDistanceFragment(Integer currentLookingForDistance) {
        DistanceFilterFragment newFragment = DistanceFilterFragment.newInstance(currentLookingForDistance);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, newFragment)
                .commitAllowingStateLoss();
    }

    public void showReligionFragment(String currentReligionId, String currentReligionSeriousnessId) {
        ReligionFragment newFragment = ReligionFragment.newInstance(currentReligionId, currentReligionSeriousnessId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, newFragment)
                .commitAllowingStateLoss();
    }

    public void showGenderFragment(String currentGender) {
        SelectionFragment newFragment = SelectionFragment.newInstance(currentGender);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, newFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Sets the custom title view, since setupToolbar turns the built-in action bar title off.
     */
    public void setToolbarTitle(String title) {
        binding.layoutToolbar.tvTitle.setText(title);
    }

    public void showCountriesFragment(ArrayList<String> currentCountryCodes) {
        CountryFilterFragment newFragment = CountryFilterFragment.newInstance(currentCountryCodes);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, newFragment)
                .commitAllowingStateLoss();
    }

    public void showLookingForGenderFragment(String currentLookingForGender) {
        LookingForGenderFragment lookingForGenderFragment = LookingForGenderFragment.newInstance(currentLookingForGender);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, lookingForGenderFragment)
                .commitAllowingStateLoss();
    }

    public void showEthnicityFragment(String currentEthnicityId) {
        EthnicityFilterFragment newFragment = EthnicityFilterFragment.newInstance(currentEthnicityId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, newFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Receives the current codes. The codes the user picks come back through the
     * ItemsSelectionFragment2 branch of setSelectionResult.
     */
    public void showSpeakLanguagesFragment(ArrayList<String> currentLanguages) {
        ItemsSelectionFragment2 newFragment = ItemsSelectionFragment2.newInstance(currentLanguages);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, newFragment)
                .commitAllowingStateLoss();
    }
}
