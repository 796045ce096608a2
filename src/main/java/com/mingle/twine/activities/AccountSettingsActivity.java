/*
 * Hosts the account settings screen. It inflates the layout, runs component injection and gets an
 * AccountViewModel from the injected provider. It then adds an AccountSettingsFragment once. The
 * activity observes the view model's saving flag to show or hide the save menu item. It also
 * observes the delete and logout outcomes, and either shows an error dialog or calls
 * AppUtils.restartOrLaunch. The save item starts deleteAccount. The feedback dialogs' buttons call
 * setSaveEnabled, which forwards to requestAccountDeletion. refreshSettings and logout forward
 * straight to the view model.
 */
package com.mingle.twine.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.AppBarBinding;
import com.mingle.twine.di.component.AppComponent2;
import com.mingle.twine.di.provider.ActivityModule;
import com.mingle.twine.fragments.AccountSettingsFragment;
import com.mingle.twine.dialogs.FeedbackDialog2;
import com.mingle.twine.dialogs.UnhappyFeedbackDialog;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.viewmodels.AccountViewModel;

public class AccountSettingsActivity extends BaseActivity {

    //region fields
    private AppBarBinding binding;

    /**
     * Nothing in this class assigns this field. initViews reads it right after the component's
     * inject(this) call, so the injection has to fill it or the get call fails with a
     * NullPointerException.
     */
    ViewModelProvider sharedViewModel;

    private AccountViewModel viewModel;
    private AccountSettingsFragment settingsFragment;
    private MenuItem saveMenuItem;
    //endregion

    //region methods

    //region lifecycle
    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_settings);
        TwineApplication.getInstance().setCurrentActivity(this);

        //set toolbar
        setupToolbar();

        // The component is built and injected before sharedViewModel is read below. Moving the
        // view model lookup above this block would read an unset field.
        AppComponent2.AppComponentBuilder builder = AppComponent2.builder();
        builder.appComponent(TwineApplication.getInstance().getAppComponent());
        builder.build().plus(new ActivityModule(this)).inject(this);

        viewModel = (AccountViewModel) sharedViewModel.get(AccountViewModel.class);
        // The saving flag only controls whether the save item is visible. A null value is ignored,
        // and so is a value that arrives before onCreateOptionsMenu has created the item.
        // onCreateOptionsMenu reads the current value itself to cover that second case.
        viewModel.getSaving().observe(this, recording -> {
            if (recording != null && saveMenuItem != null) {
                saveMenuItem.setVisible(recording);
            }
        });
        // Deletion errors from this LiveData are shown in a dialog; null values are skipped.
        viewModel.getDeleteAccountError().observe(this, error -> {
            if (error != null) {
                AppUtils.showErrorDialog(this, error, null);
            }
        });

        // A result that carries an error shows it and stops. Otherwise a toast confirms the
        // deletion and result.getValue() becomes the second argument of restartOrLaunch.
        viewModel.getDeleteAccountResult().observe(this, result -> {
            if (result != null) {
                if (result.getError() != null) {
                    AppUtils.showErrorDialog(currentActivity(), result.getError(), null);
                    return;
                }

                Toast.makeText(this, getString(R.string.tw_account_deleted), Toast.LENGTH_LONG).show();
                AppUtils.restartOrLaunch(false, result.getValue());
            }
        });
        // Unlike the other observers, this one does not skip a null value. Null leads to
        // restartOrLaunch(false, false), while a non-null error only shows a dialog.
        viewModel.getLogoutError().observe(this, error -> {
            if (error != null) {
                AppUtils.showErrorDialog(this, error, null);
                return;
            }

            AppUtils.restartOrLaunch(false, false);
        });


        // After recreation the fragment manager has already restored the fragment. It is looked up
        // by its class-name tag so that a second copy is not added.
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(AccountSettingsFragment.class.getSimpleName());
            if (fragment != null && fragment instanceof AccountSettingsFragment) {
                settingsFragment = (AccountSettingsFragment) fragment;
            }
        }

        // The same class-name tag is used here so the lookup above finds this fragment after a
        // restart. commitAllowingStateLoss does not throw if the state was already saved.
        if (settingsFragment == null) {
            settingsFragment = new AccountSettingsFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, settingsFragment, AccountSettingsFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Wires the feedback dialogs' buttons whenever such a dialog attaches, including after
     * recreation, so their listeners call into this activity instance.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof FeedbackDialog2) {
            FeedbackDialog2 dialog = (FeedbackDialog2) fragment;
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a dialog whose feedback type is 1 changes anything: positive passes
                    // true to setSaveEnabled and negative passes false. Any other type leaves the
                    // request unchanged.
                    if (((FeedbackDialog2) fragment).getFeedbackType() == 1) {
                        setSaveEnabled(true);
                    }
                }
            });

            dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((FeedbackDialog2) fragment).getFeedbackType() == 1) {
                        setSaveEnabled(false);
                    }
                }
            });
        } else if (fragment instanceof UnhappyFeedbackDialog) {
            UnhappyFeedbackDialog uf_dialog = (UnhappyFeedbackDialog) fragment;
            // Only the negative button of this dialog is wired, and for feedback type 1 it passes
            // false to setSaveEnabled.
            uf_dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((UnhappyFeedbackDialog) fragment).getFeedbackType() == 1) {
                        setSaveEnabled(false);
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tw_activity_account_setting, menu);
        saveMenuItem = menu.findItem(R.id.action_save);
        // Boolean.TRUE.equals treats a null saving value as false, so the item starts hidden until
        // the view model reports true.
        saveMenuItem.setVisible(viewModel != null && Boolean.TRUE.equals(viewModel.getSaving().getValue()));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item starts deleteAccount. Its outcome arrives through the deletion observers
        // set up in initViews.
        if (item.getItemId() == R.id.action_save) {
            if (viewModel != null)
                viewModel.deleteAccount();
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * After a password change: the view model takes the session user's login links again.
     */
    public void refreshSettings() {
        if (viewModel != null) {
            viewModel.syncUserLinks();
        }
    }

    /**
     * Passes enable straight to requestAccountDeletion. Without a view model the call is dropped.
     */
    public void setSaveEnabled(boolean enable) {
        if (viewModel != null)
            viewModel.requestAccountDeletion(enable);
    }

    public void logout() {
        if (viewModel != null) {
            viewModel.logout();
        }
    }
    //endregion
}
