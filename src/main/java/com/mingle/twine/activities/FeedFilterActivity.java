package com.mingle.twine.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.di.component.AppComponent2;
import com.mingle.twine.di.provider.ActivityModule;
import com.mingle.twine.fragments.MeetFilterFragment;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.viewmodels.SearchPreferencesViewModel;

/**
 * The feed filter screen that Meet and Who's online open: it hosts MeetFilterFragment, which edits
 * the filters in the view model it shares with this screen, and saves them to the server when the
 * user taps save. A successful save closes the screen.
 */
public class FeedFilterActivity extends BaseActivity {

    /** Set by FeedFilterActivity_MembersInjector: the activity-scoped provider of the filter view model. */
    ViewModelProvider viewModelFactory;

    private SearchPreferencesViewModel viewModel;
    private View saveButton;
    private View progress;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        DataBindingUtil.setContentView(this, R.layout.activity_filter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.tw_feed_filter_title);
        }
        saveButton = findViewById(R.id.saveButton);
        progress = findViewById(R.id.progress);

        AppComponent2.builder().appComponent(TwineApplication.getInstance().getAppComponent()).build()
                .plus(new ActivityModule(this)).inject(this);
        viewModel = viewModelFactory.get(SearchPreferencesViewModel.class);

        viewModel.getHasChanges().observe(this, hasChanges -> saveButton.setEnabled(Boolean.TRUE.equals(hasChanges)));
        viewModel.getLoading().observe(this, loading -> {
            progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
            saveButton.setVisibility(Boolean.TRUE.equals(loading) ? View.INVISIBLE : View.VISIBLE);
        });
        // The view model posts a null error after a successful save.
        viewModel.getErrors().observe(this, error -> {
            if (error == null) {
                finish();
            } else {
                DialogHelper.showInfoDialog(this, getString(R.string.tw_feed_filter_title), getString(R.string.tw_feed_filter_save_failed), null);
            }
        });
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(v -> viewModel.saveChanges());

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layoutContent, new MeetFilterFragment())
                    .commitAllowingStateLoss();
        }
    }
}
