/*
 * Shows the notifications screen by hosting one NotificationsFragment in layoutContent under a
 * toolbar. It fills an injected ViewModelProvider and gets a NotificationViewModel from it. That
 * view model's allRead LiveData enables or dims the toolbar icon, and clicking the icon asks the
 * view model to reload notifications. Injection must run before viewModelProvider is read, and
 * binding must be set before anything touches imgMarkAsRead.
 */
package com.mingle.twine.activities

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.ActivityNotificationsBinding
import com.mingle.twine.di.component.AppComponent2
import com.mingle.twine.di.provider.ActivityModule
import com.mingle.twine.fragments.NotificationsFragment
import com.mingle.twine.utils.ThrottledClickListener
import com.mingle.twine.viewmodels.NotificationViewModel
import javax.inject.Inject

class NotificationsActivity : BaseActivity() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    private lateinit var binding: ActivityNotificationsBinding

    private var viewModel: NotificationViewModel? = null

    private var contentFragment: NotificationsFragment? = null

    /**
     * Only a click on imgMarkAsRead triggers the reload, and other views passed to onSafeClick do
     * nothing.
     */
    private val clickListener = object : ThrottledClickListener(300) {
        override fun onSafeClick(view: View?) {
            if (view === binding.imgMarkAsRead) {
                viewModel?.reloadNotifications()
            }
        }
    }

    override fun initViews(saveInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notifications)
        prepareActionBar()

        // This fills the lateinit viewModelProvider, so the get call below must come after it or
        // it throws.
        AppComponent2.builder()
                .appComponent(TwineApplication.getInstance().getAppComponent())
                .build()
                .activityModule(ActivityModule(this))
                .inject(this)

        viewModel = viewModelProvider.get(NotificationViewModel::class.java)

        // A null emission is skipped, so the icon keeps its last state until a real true or false
        // arrives.
        viewModel?.getAllRead()?.observe(this, Observer { allRead: Boolean? -> if (allRead != null) updateMarkAsReadState(allRead) })

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by its class-name tag rather than adding a second copy.
        if (saveInstanceState != null) {
            val fragment = supportFragmentManager.findFragmentByTag(NotificationsFragment::class.java.simpleName)
            if (fragment is NotificationsFragment)
                contentFragment = fragment
        }

        if (contentFragment == null) {
            val f = NotificationsFragment()
            supportFragmentManager.beginTransaction().add(R.id.layoutContent, f, NotificationsFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
            contentFragment = f
        }
        binding.imgMarkAsRead.setOnClickListener(clickListener)

    }

    /**
     * When allRead is true the icon stays clickable and is tinted with tw_navigationIconColor.
     * When it is false the icon is disabled and tinted with what j.a.a.b.a returns for that same
     * colour and 0.4f.
     */
    private fun updateMarkAsReadState(allRead: Boolean) {
        if (allRead) {
            binding.imgMarkAsRead.isEnabled = true
            binding.imgMarkAsRead.setColorFilter(ContextCompat.getColor(this, R.color.tw_navigationIconColor), PorterDuff.Mode.SRC_IN)
        } else {
            binding.imgMarkAsRead.isEnabled = false
            val color = j.a.a.b.a(ContextCompat.getColor(this, R.color.tw_navigationIconColor), 0.4f)
            binding.imgMarkAsRead.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun prepareActionBar() {
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }
}
