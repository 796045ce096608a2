/*
 * Shows the push-notification settings screen, with a PushNotificationConfigFragment in
 * R.id.container and a save action in the options menu. The view model comes from an injected
 * ViewModelProvider and drives the screen through three LiveData streams. settingsChanged shows or
 * hides the save item, saving shows or dismisses progress, and error either shows a dialog or
 * closes the screen. Tapping save calls saveSettings, and its outcome returns only through those
 * streams.
 */
package com.mingle.twine.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.ActivityPushNotificationConfigBinding
import com.mingle.twine.di.component.AppComponent2
import com.mingle.twine.di.provider.ActivityModule
import com.mingle.twine.fragments.settings.PushNotificationConfigFragment as PushNotificationFragment
import com.mingle.twine.utils.DialogHelper
import com.mingle.twine.viewmodels.PushNotificationConfigViewModel as UserSettingsViewModel
import javax.inject.Inject

class PushNotificationConfigActivity : BaseActivity() {


    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    private lateinit var binding: ActivityPushNotificationConfigBinding

    private var settingsFragment: PushNotificationFragment? = null

    private var viewModel: UserSettingsViewModel? = null

    private var saveMenuItem: MenuItem? = null

    override fun initViews(saveInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_push_notification_config)
        prepareActionBar()

        // This must run before viewModelProvider is read on the next line, because it fills that
        // lateinit field.
        AppComponent2.builder()
            .appComponent(TwineApplication.getInstance().getAppComponent())
            .build()
            .activityModule(ActivityModule(this))
            .inject(this)

        viewModel = viewModelProvider.get(UserSettingsViewModel::class.java)

        // The menu may not exist yet when this first fires. saveMenuItem is then null and the
        // update is skipped, and onCreateOptionsMenu syncs the item later.
        viewModel?.settingsChanged?.observe(this, Observer { changed: Boolean? ->
            saveMenuItem?.isVisible = changed == true
        })

        // A null error value finishes the activity, as the end of a successful save. Any non-null
        // value shows a generic unknown-error dialog and keeps the screen open.
        viewModel?.error?.observe(this, Observer {
            if (it != null) {
                DialogHelper.showInfoDialog(currentActivity(), getString(R.string.tw_error), getString(R.string.tw_error_unknown), null)
            } else {
                finish()
            }
        })

        viewModel?.saving?.observe(this, Observer {
            if (it == true) {
                showProgressIfActive(false)
            } else {
                dismissProgress()
            }
        })

        if (saveInstanceState != null) {
            settingsFragment = supportFragmentManager.findFragmentByTag(PushNotificationFragment::class.java.simpleName) as? PushNotificationFragment
        }

        if (settingsFragment == null) {
            val f = PushNotificationFragment()
            supportFragmentManager.beginTransaction().add(R.id.container, f, PushNotificationFragment::class.java.simpleName).commitAllowingStateLoss()
            settingsFragment = f
        }
    }

    private fun prepareActionBar() {
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tw_activity_account_setting, menu)
        saveMenuItem = menu.findItem(R.id.action_save)
        // This reads the current settingsChanged value so the new item matches any change made
        // before the menu existed.
        if (saveMenuItem != null) {
            saveMenuItem!!.isVisible = viewModel?.settingsChanged?.value == true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Save only starts saveSettings, and the selection still goes on to super.
        if (item?.itemId == R.id.action_save) {
            viewModel?.saveSettings();
        }
        return super.onOptionsItemSelected(item)
    }
}
