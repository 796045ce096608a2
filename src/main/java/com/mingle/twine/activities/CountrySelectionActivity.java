/*
 * Builds the list from the country codes the signed-in member's channel settings offer. Each is
 * named in the app's language and marked selected when its code arrived in "countries_code". The
 * adapter shows these same Country objects. finish collects the ones flagged selected and returns
 * them under "countries_result" with RESULT_OK.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.adapters.CountryAdapter;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.Country;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a country from those the channel offers (the user's channel settings). The countries
 * already chosen come in as codes under "countries_code"; the pick goes back as a list of Country
 * under "countries_result". A tap picks a country and closes the screen.
 */
public class CountrySelectionActivity extends BaseActivity implements CountryAdapter.CountryListener {

    /**
     * Every offered country in channel order; finish reads the selected flags straight from these
     * objects.
     */
    private final ArrayList<Country> countries = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        DataBindingUtil.setContentView(this, R.layout.activity_country_selection);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.tw_meet_filter_select_country);
        }
        List<String> chosen = getIntent().getStringArrayListExtra("countries_code");
        // Whether the adapter also shows dial codes; false when the extra is absent.
        boolean showDialCode = getIntent().getBooleanExtra("show_country_code", false);
        User user = UserSession.getInstance().getCurrentUser();
        Locale language = new Locale(LocaleHelper.getLanguageCode(this));
        // With no member, no channel settings or no offered list, the screen shows an empty list.
        if (user != null && user.getChannelSettings() != null && user.getChannelSettings().getAvailableCountries() != null) {
            for (String code : user.getChannelSettings().getAvailableCountries()) {
                Country country = new Country();
                country.setCountryCode(code);
                // The name comes from the platform's locale data: code "DE" with language "fr"
                // gives "Allemagne".
                country.setCountryName(new Locale("", code).getDisplayCountry(language));
                country.setNumericCode("");
                // A missing "countries_code" extra leaves every country unselected.
                country.setSelected(chosen != null && chosen.contains(code));
                countries.add(country);
            }
        }
        CountryAdapter adapter = new CountryAdapter(null, null, true, showDialCode, this);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.submitList(countries);
    }

    @Override
    public void onCountrySelected(View view, String text, String numericCode, String countryCode) {
    }

    @Override
    public void onCountryToggled(Country item) {
    }

    /** Hands back the countries now selected. */
    @Override
    public void finish() {
        ArrayList<Country> selected = new ArrayList<>();
        for (Country country : countries) {
            if (country.isSelected()) {
                selected.add(country);
            }
        }
        // With nothing selected no intent is set, so any result set earlier stands,
        // RESULT_CANCELED if none was.
        if (!selected.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra("countries_result", selected));
        }
        super.finish();
    }
}
