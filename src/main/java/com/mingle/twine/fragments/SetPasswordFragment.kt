/*
 * Sends a new email and password for the signed-in user to the repository. On success it copies
 * the returned email and canLogout flag into the session's current user. It then posts
 * CanLogoutChangedEvent on the default EventBus so subscribers can re-read the flag, and shows a
 * success dialog whose confirm button finishes the host activity. On an error the throwable is
 * passed to showError.
 */
package com.mingle.twine.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.databinding.FragmentSetPasswordBinding
import com.mingle.twine.dialogs.ChangePasswordSuccessDialog
import com.mingle.twine.login.BasePasswordFragment
import com.mingle.twine.models.eventbus.CanLogoutChangedEvent
import org.greenrobot.eventbus.EventBus

class SetPasswordFragment : BasePasswordFragment() {

    private lateinit var binding: FragmentSetPasswordBinding

    override fun submit() {
        val twineRepo = TwineRepository.getInstance()
        val userSession = UserDataManager.getInstance()
        // Without a current user the request is sent with id 0.
        val userId = userSession.currentUser?.id ?: 0
        // The email is lowercased and trimmed, but the password is sent exactly as typed, spaces
        // included.
        val email = binding.etEmail.text.toString().lowercase().trim()
        val password = binding.etPassword.text.toString()
        // doFinally clears the loading state after either success or error.
        addDisposable(twineRepo.setPassword(userId, email, password).doFinally { setLoading(false) }
                .subscribe({
                    // resetSession runs first on both the success path and the error path.
                    resetSession()
                    // A null response, or no current user in the session, skips the user update,
                    // the event and the dialog.
                    if (it != null) {
                        val currentUser = UserDataManager.getInstance().currentUser
                        if (currentUser != null) {
                            // A null email in the response keeps the stored email, while canLogout
                            // is always overwritten.
                            if (it.email != null) {
                                currentUser.email = it.email
                            }
                            currentUser.canLogout = it.canLogout
                            EventBus.getDefault().post(CanLogoutChangedEvent())
                            showConfirmDialog(object : ChangePasswordSuccessDialog.ConfirmListener {
                                override fun onClick() {
                                    activity?.finish()
                                }

                            })
                        }
                    }
                }) {
                    resetSession()
                    showError(it)
                })
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun showConfirmDialog(listener: ChangePasswordSuccessDialog.ConfirmListener) {
        runWithActivity(ShowDialogAction(listener))
    }

    private class ShowDialogAction(private val listener: ChangePasswordSuccessDialog.ConfirmListener) : BaseFragment.ActivityAction {
        override fun run(activity: FragmentActivity) {
            val dialog = ChangePasswordSuccessDialog.newInstance()
            dialog.listener = listener
            dialog.show(activity.supportFragmentManager, null)
        }
    }
}
