/*
 * Opens either ChangePasswordFragment or SetPasswordFragment in R.id.container, depending on the
 * current user from UserSession. Both fragments share the tag "javaClass". Each show method looks
 * that tag up and casts the result to its own type. It adds a new fragment when the cast yields
 * null and shows the found one otherwise.
 */
package com.mingle.twine.activities

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.mingle.EuropianMingle.R
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.databinding.ActivityResetPasswordBinding
import com.mingle.twine.fragments.ChangePasswordFragment
import com.mingle.twine.fragments.SetPasswordFragment

class ResetPasswordActivity : BaseActivity() {

    companion object {
        /**
         * The same key names both the incoming intent extra and the argument handed to
         * ChangePasswordFragment.
         */
        const val KEY_TOKEN_FROM_DEEP_LINK = "token"
    }

    override fun initViews(saveInstanceState: Bundle?) {
        DataBindingUtil.setContentView<ActivityResetPasswordBinding>(this, R.layout.activity_reset_password)
        routeByUserState()
    }

    /**
     * A missing current user, or one whose isCanLogout is true, gets change-password. Only a user
     * with isCanLogout false gets set-password.
     */
    private fun routeByUserState() {
        val currentUser = UserDataManager.getInstance().currentUser
        if (currentUser != null) {
            when {
                currentUser.isCanLogout -> {
                    showChangePassword()
                }
                else -> {
                    showSetPassword()
                }
            }
        } else {
            showChangePassword()
        }
    }

    fun showChangePassword() {
        val change = supportFragmentManager.findFragmentByTag("javaClass") as? ChangePasswordFragment
        if (change == null) {
            // The fragment's arguments come from tokenArguments, which carries the deep-link
            // token.
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, ChangePasswordFragment().apply { arguments = tokenArguments() }, "javaClass")
                    .commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                    .show(change)
                    .commitAllowingStateLoss()
        }
    }

    fun showSetPassword() {

        // If the tagged fragment is a ChangePasswordFragment, this cast gives null and a
        // SetPasswordFragment is added under the same tag.
        val set = supportFragmentManager.findFragmentByTag("javaClass") as? SetPasswordFragment
        if (set == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, SetPasswordFragment(), "javaClass")
                    .commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                    .show(set)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * getStringExtra returns null when the intent has no token, so the fragment then receives a
     * null token.
     */
    private fun tokenArguments(): Bundle {
        return Bundle().apply {
            putString(KEY_TOKEN_FROM_DEEP_LINK, intent.getStringExtra(KEY_TOKEN_FROM_DEEP_LINK))
        }
    }

}
