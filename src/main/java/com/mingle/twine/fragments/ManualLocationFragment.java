/*
 * Lets the member search cities by country code and name, lists the places the server returns, and
 * turns the tapped place into a ManualLocation. The country field starts from the user's country
 * code, or else from the device locale, and the stored manual location is shown at start. After a
 * pick, the fragment either returns the location to its activity and closes it, or asks the
 * sign-up host to move on.
 */
package com.mingle.twine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.ManualLocation;
import com.mingle.twine.models.Place;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The location typed by hand: a country code and a city, looked up among the server's cities; the
 * city picked becomes the manual location. Sign-up reads it (getManualLocation); on its own screen
 * (updateNow) the pick is the screen's result (EXTRA_MANUAL_LOCATION) and the screen closes.
 */
public class ManualLocationFragment extends BaseFragment {

    private static final String ARG_UPDATE_NOW = "ARG_UPDATE_NOW";

    private EditText countryField;
    private EditText cityField;
    private TextView selectedText;
    private ArrayAdapter<String> adapter;
    /**
     * Index-aligned with the adapter's rows: search() clears and fills both together, so a tapped
     * row's position is its Place.
     */
    private final List<Place> places = new ArrayList<>();
    /**
     * Starts as the stored preference value and is replaced by each pick; null means nothing has
     * been chosen.
     */
    private ManualLocation manualLocation;

    public static ManualLocationFragment newInstance(boolean updateNow) {
        ManualLocationFragment fragment = new ManualLocationFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_UPDATE_NOW, updateNow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_location, parent, false);
        countryField = view.findViewById(R.id.etCountryCode);
        cityField = view.findViewById(R.id.etCity);
        selectedText = view.findViewById(R.id.tvSelectedLocation);
        ListView list = view.findViewById(R.id.lvCities);
        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((p, v, position, id) -> select(places.get(position)));
        view.findViewById(R.id.btnSearch).setOnClickListener(v -> search());

        User user = UserSession.getInstance().getCurrentUser();
        // An empty country code on the user counts as none, so the locale's country (for example
        // "DE") is used instead.
        if (user != null && !TextUtils.isEmpty(user.getCountryCode())) {
            countryField.setText(user.getCountryCode());
        } else {
            countryField.setText(Locale.getDefault().getCountry());
        }
        manualLocation = AppPreferences.getManualLocation(view.getContext());
        showSelection();
        return view;
    }

    private void search() {
        // Trimmed and upper-cased with Locale.US, so a typed " de " is sent as "DE" whatever the
        // device language is.
        String country = countryField.getText().toString().trim().toUpperCase(Locale.US);
        String city = cityField.getText().toString().trim();
        addDisposable(TwineRepository.getInstance().getPlaces(country, city)
                .subscribe(response -> {
                    // Each search replaces the earlier results; a response with no cities leaves
                    // the list empty.
                    places.clear();
                    adapter.clear();
                    if (response.getCities() != null) {
                        for (Place place : response.getCities()) {
                            places.add(place);
                            // A row shows the full location text when there is one, else the city
                            // name; select() applies the same rule to the stored location.
                            adapter.add(place.getLocation() != null ? place.getLocation() : place.getName());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, error -> DialogHelper.showPromptDialog(getActivity(), getString(R.string.tw_unknown_server_error), null)));
    }

    private void select(Place place) {
        // The country is read from the field at pick time, not at search time, so editing the
        // field after a search changes the country that is stored.
        String country = countryField.getText().toString().trim().toUpperCase(Locale.US);
        manualLocation = new ManualLocation.Builder(country)
                .setLocation(place.getLocation() != null ? place.getLocation() : place.getName())
                .setCity(place.getName())
                .setLatitude(place.getLatitude())
                .setLongitude(place.getLongitude())
                .build();
        showSelection();
        // The argument flag takes precedence, so with updateNow set the result is returned even
        // inside sign-up; when neither branch applies, the pick is only shown and kept for
        // getManualLocation.
        if (getArguments() != null && getArguments().getBoolean(ARG_UPDATE_NOW)) {
            returnLocation();
        } else if (getActivity() instanceof com.mingle.twine.activities.SignUpInfoActivity) {
            // During sign-up the picked place completes the last step: the host registers.
            ((com.mingle.twine.activities.SignUpInfoActivity) getActivity()).navigateNext();
        }
    }

    /** Hands the pick back to the screen that asked for it (LocationDialogFragment submits it). */
    private void returnLocation() {
        runWithActivity(activity -> {
            // The result carries the ManualLocation under a plain string key, and the caller must
            // read that same key.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_MANUAL_LOCATION", manualLocation));
            activity.finish();
        });
    }

    private void showSelection() {
        if (selectedText != null) {
            // A null location clears the label to empty text.
            selectedText.setText(manualLocation != null ? manualLocation.getLocation() : "");
        }
    }

    /** The location picked, or null. */
    public ManualLocation getManualLocation() {
        return manualLocation;
    }

    /** Whether a location was picked; if not, the member is told to pick one. */
    public boolean validateLocation() {
        // Checks only that a location exists, so one loaded from the preferences at start also
        // passes.
        if (manualLocation == null) {
            DialogHelper.showPromptDialog(getActivity(), getString(R.string.tw_manual_location_required), null);
            return false;
        }
        return true;
    }
}
