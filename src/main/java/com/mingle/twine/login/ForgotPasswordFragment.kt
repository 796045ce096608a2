/*
 * Drives the forgot-password screen. Pressing Save runs submit, which first asks the session
 * manager to create a reset link and then, whatever the outcome, requests a reset email for the
 * trimmed email text. On success a confirmation dialog is shown and its continue action finishes
 * the activity; on failure the inherited showError handles the throwable. Both requests are
 * registered with addDisposable and run only through runWithActivity.
 */
package com.mingle.twine.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.databinding.FragmentForgotPasswordBinding
import com.mingle.twine.dialogs.ForgotEmailSentDialog
import com.mingle.twine.utils.UserSessionManager
import java.util.concurrent.TimeUnit

class ForgotPasswordFragment : BasePasswordFragment() {

    private lateinit var binding: FragmentForgotPasswordBinding

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun submit() {
        runWithActivity(object : ActivityAction {
            override fun run(activity: FragmentActivity) {
                // The link step gets at most 4 seconds; success, error and timeout all lead to
                // sendResetEmail, so the email request goes out in every case. Loading appears on
                // subscribe and is hidden in sendResetEmail's callbacks.
                addDisposable(
                    UserSessionManager.getInstance().createForgotPasswordLink()
                        .timeout(4000, TimeUnit.MILLISECONDS)
                        .doOnSubscribe { displayLoading(true) }
                        .subscribe({ sendResetEmail() }, { sendResetEmail() })
                )
            }
        })
    }

    private fun sendResetEmail() {
        runWithActivity(object : ActivityAction {
            override fun run(activity: FragmentActivity) {
                addDisposable(TwineRepository.getInstance().forgotPassword(getEmailText())
                    .subscribe({
                        hideLoading()
                        val dialog = ForgotEmailSentDialog()
                        dialog.show(activity.supportFragmentManager, null)
                        dialog.setListener(object : ForgotEmailSentDialog.ContinueListener {
                            override fun onContinue() {
                                dialog.activity?.finish()
                            }
                        })
                    }, { throwable ->
                        showError(throwable)
                        hideLoading()
                    })
                )
            }
        })
    }
}
