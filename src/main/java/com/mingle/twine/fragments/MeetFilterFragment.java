/*
 * Edits search preferences: gender as a segmented radio group, distance as a stepped seek bar, age
 * as a range seek bar, and target countries through a separate selection activity.
 * onActivityCreated injects the view-model provider and observes the view model's LiveData to
 * render each control, while user changes flow back through setGender, setDistance, setAgeRange
 * and setLookingForCountries. createView has to run first, since the observers and helpers write
 * into the binding. The country picker reports back through onActivityResult under request code 1.
 */
package com.mingle.twine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.di.component.AppComponent2;
import com.mingle.twine.di.provider.ComponentModule;
import com.mingle.twine.activities.CountrySelectionActivity;
import com.mingle.twine.viewmodels.SearchPreferencesViewModel;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.FragmentMeetFilterBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.views.customviews.AgeRangeSeekBar;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MeetFilterFragment extends BaseFragment implements AgeRangeSeekBar.OnRangeChangeListener {

    private SearchPreferencesViewModel viewModel;
    private FragmentMeetFilterBinding binding;

    /**
     * Package-private so MeetFilterFragmentMembersInjector can assign it during injection in
     * onActivityCreated.
     */
    ViewModelProvider viewModelProvider;

    /**
     * Throttled to 300 ms; the location button opens the country picker unless the view model
     * reports searching all, and with no view model or while searching all it shows the upgrade
     * dialog instead.
     */
    private ThrottledClickListener debouncedClickListener = new ThrottledClickListener(300) {
        @Override
        public void onSafeClick(View v) {
            if (v == binding.locationButton) {
                if (viewModel != null && !viewModel.isSearchingAll()) {
                    openCountrySelection();
                } else {
                    runWithActivity(activity -> UpgradePlusDialog.newInstance().show(getFragmentManager(), null));
                }
            }
        }
    };

    /**
     * Sets the seek bar's outer bounds from the view model's age limits; the selected range itself
     * comes from the ages observer.
     */
    private void applyAgeRange() {
        SearchPreferencesViewModel model = viewModel;
        if (model != null) {
            binding.ageSeekBar.setAbsoluteRange(model.getMinAgeLimit(), model.getMaxAgeLimit());
        }
    }

    /**
     * Does nothing without channel settings; otherwise launches the picker with the current
     * countries preselected, multiple selection on and codes hidden, under request code 1.
     */
    private void openCountrySelection() {
        SearchPreferencesViewModel model = viewModel;
        if (model != null && model.hasChannelSettings()) {
            Intent intent = new Intent(getContext(), CountrySelectionActivity.class);
            intent.putStringArrayListExtra("countries_code", viewModel.getLookingForCountries());
            intent.putExtra("multiple_selection", true);
            intent.putExtra("show_country_code", false);
            startActivityForResult(intent, 1);
        }
    }

    private void updateLocationText() {
        SearchPreferencesViewModel model = viewModel;
        if (model != null) {
            binding.locationText.setText(model.getLookingForText());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppComponent2.AppComponentBuilder builder = AppComponent2.builder();
        builder.appComponent(TwineApplication.getInstance().getAppComponent());
        builder.build().plus(new ComponentModule(this)).inject(this);
        viewModel = viewModelProvider.get(SearchPreferencesViewModel.class);

        // Observers use the fragment as owner, so they are removed only when the fragment itself
        // is destroyed.
        viewModel.getGenders().observe(this, this::renderGenderOptions);
        viewModel.getDistances().observe(this, this::renderDistanceOptions);
        viewModel.getAges().observe(this, ageRange -> {
            // Values are compared as ints and the bar is touched only when they differ, so a range
            // the bar reported through onRangeChanged and the view model echoed back leaves the
            // bar as it is.
            if ((int) binding.ageSeekBar.getCurrentMin() != ageRange.getMinAge() || (int) binding.ageSeekBar.getCurrentMax() != ageRange.getMaxAge()) {
                binding.ageSeekBar.setSelectedMinValue(ageRange.getMinAge());
                binding.ageSeekBar.setSelectedMaxValue(ageRange.getMaxAge());
                binding.ageSeekBar.setSelectedValues((int) binding.ageSeekBar.getCurrentMin(), (int) binding.ageSeekBar.getCurrentMax(), false);
            }
        });
        // A required location disables the distance control.
        viewModel.getLookingForRequired().observe(this, this::setDistanceEnabled);
        viewModel.getRefresh().observe(this, isComplete -> {
            updateLocationText();
        });
        // applyAgeRange reads the limits straight from the view model rather than through an
        // observer, after the reload is requested.
        viewModel.reloadUser();
        applyAgeRange();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1 is consumed, and an empty country list keeps
        // the current selection; everything else, including a cancelled request 1, goes to the
        // superclass.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List<com.mingle.twine.models.Country> countries = (List<com.mingle.twine.models.Country>) data.getSerializableExtra("countries_result");
            if (viewModel != null && !AppUtils.isEmptyCollection(countries)) {
                viewModel.setLookingForCountries(countries);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Disabling also switches the label to the disabled colour; enabling restores the value
     * colour.
     */
    private void setDistanceEnabled(boolean locationRequired) {
        binding.distanceSeekBar.setSeekbarEnabled(!locationRequired);
        binding.distanceText.setTextColor(locationRequired ? ContextCompat.getColor(TwineApplication.getInstance(), R.color.tw_distance_seekbar_disable) : ContextCompat.getColor(TwineApplication.getInstance(), R.color.tw_distance_seekbar_value));
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMeetFilterBinding.inflate(inflater, container, false);
        // 0 is ViewCompat.LAYOUT_DIRECTION_LTR, so the gender segments keep left-to-right order in
        // right-to-left locales.
        ViewCompat.setLayoutDirection(binding.genderGroup, 0);
        binding.locationButton.setOnClickListener(debouncedClickListener);
        binding.ageSeekBar.setListener(this);
        return binding.getRoot();
    }

    /**
     * Defaults to kilometres; a user whose country code is US, in any letter case, gets the miles
     * unit and a value passed through viewModel.getAgeForDistance. The value 9999 is shown as the
     * my-country label with no unit; otherwise, for example, 50 in kilometres prints 50 followed
     * by the km string.
     */
    private void updateDistanceLabel(int distance) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        String unit = getString(R.string.tw_meet_filter_distance_km);
        boolean isPrefInMiles = false;
        if (currentUser != null && "US".equalsIgnoreCase(currentUser.getCountryCode())) {
            unit = getString(R.string.tw_miles);
            isPrefInMiles = true;
        }
        if (distance == 9999) {
            binding.distanceText.setText(getString(R.string.tw_my_country));
        } else {
            if (isPrefInMiles && viewModel != null) {
                distance = viewModel.getAgeForDistance(distance);
            }
            binding.distanceText.setText(String.format(Locale.getDefault(), "%d%s", distance, unit));
        }
    }

    /**
     * Null data is ignored and an empty list hides the gender section. Buttons are recreated only
     * on a forced refresh or when the group is empty; otherwise the existing children are
     * relabelled in place, matched to items by index.
     */
    private void renderGenderOptions(SearchPreferencesViewModel.DisplayableGender displayableData) {
        if (displayableData != null) {
            List<SearchPreferencesViewModel.Gender> items = displayableData.getGenders();
            if (!AppUtils.isEmptyCollection(items)) {
                int count = items.size();
                if (displayableData.getForceRefresh() || binding.genderGroup.getChildCount() == 0) {
                    binding.genderGroup.removeAllViews();
                    for (int i = 0; i < count; i++) {
                        RadioButton view = (RadioButton) View.inflate(getContext(), R.layout.view_segment_radio, null);
                        // Zero width with weight 1 splits the group's width evenly among the
                        // buttons.
                        view.setLayoutParams(new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                        view.setSingleLine(true);
                        view.setEllipsize(TextUtils.TruncateAt.END);
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_x_small));
                        binding.genderGroup.addView(view);
                    }
                }
                for (int i = 0; i < count; i++) {
                    SearchPreferencesViewModel.Gender item = items.get(i);
                    RadioButton tw = (RadioButton) binding.genderGroup.getChildAt(i);
                    // The listener is removed before setChecked so restoring the selection from
                    // the view model does not call setGender back; it is reattached right after.
                    tw.setOnCheckedChangeListener(null);
                    tw.setText(item.getDisplayGenderResId());
                    tw.setChecked(item.getSelected());
                    tw.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // Only the newly checked button reports, so unchecking the previous button
                        // in the group sends nothing.
                        if (isChecked && viewModel != null) {
                            viewModel.setGender(item.getGender());
                        }
                    });
                }
                binding.genderGroup.refreshSegments();
                binding.genderLayout.setVisibility(View.VISIBLE);
            } else {
                binding.genderLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Values and listener are rebuilt only on a forced refresh or when the bar has no data; the
     * selected position and label are refreshed on every emission.
     */
    private void renderDistanceOptions(SearchPreferencesViewModel.DisplayableDistance displayableData) {
        if (displayableData != null) {
            List<SearchPreferencesViewModel.Distance> items = displayableData.getDistances();
            if (!AppUtils.isEmptyCollection(items)) {
                if (displayableData.getForceRefresh() || binding.distanceSeekBar.getDataCount() == 0) {
                    ArrayList<Integer> values = new ArrayList<>(items.size());
                    for (SearchPreferencesViewModel.Distance item : items) {
                        values.add(item.getDistance());
                    }
                    binding.distanceSeekBar.setData(values);
                    binding.distanceSeekBar.setListener(distance -> {
                        if (viewModel != null) {
                            updateDistanceLabel(distance);
                            viewModel.setDistance(distance);
                        }
                    });
                }
                // Starts at -1 and increments before the test, so it stops on the index of the
                // first selected item; for distances 10, 50, 100 with 50 selected it ends at 1.
                int selectedPosition = -1;
                boolean found = false;
                for (SearchPreferencesViewModel.Distance item : items) {
                    ++selectedPosition;
                    if (item.getSelected()) {
                        found = true;
                        break;
                    }
                }
                // nothing selected: leave the seek bar as it is
                if (!found) {
                    return;
                }
                binding.distanceSeekBar.setSelectedPosition(selectedPosition);
                updateDistanceLabel(items.get(selectedPosition).getDistance());
            }
        }
    }

    /**
     * Handles only the age bar, and only once the view model exists; Locale.US keeps ASCII digits,
     * so 18 and 35 print as "18 - 35" in every locale.
     */
    @Override
    public void onRangeChanged(AgeRangeSeekBar localBubbleSeekBar, int min, int max) {
        if (localBubbleSeekBar == binding.ageSeekBar && viewModel != null) {
            binding.ageText.setText(String.format(Locale.US, "%d - %d", min, max));
            viewModel.setAgeRange(min, max);
        }
    }
}
