/*
 * Drives an email login screen. submit sends the trimmed email and the raw password to the
 * repository, shows loading while the request runs, and sends the result to handleLoginResult or
 * the failure to handleError. A user who is not banned has their credentials, age range, country
 * code and location stored before the host activity's onLoginSuccess runs. A banned user gets a
 * dialog whose button finishes the activity. Errors show the server message for a missing account,
 * show nothing during maintenance, and otherwise open a dialog that either calls submit again or
 * finishes the activity.
 */
package com.mingle.twine.login

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.ForgotPasswordActivity
import com.mingle.twine.activities.SignedInBaseActivity
import com.mingle.twine.api.AppPreferences
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.databinding.FragmentLoginBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.models.User
import com.mingle.twine.utils.DeviceIdStore
import com.mingle.twine.utils.DialogHelper
import com.mingle.twine.utils.SafeClickListener
import shared.core.common.utils.ErrorLogger
import shared.core.common.utils.PreferenceUtils
import retrofit2.HttpException

class LoginFragment : BasePasswordFragment() {
    /**
     * Assigned in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLoginBinding

    override fun createView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun submit() {
        val email: String = binding.etEmail.text.toString().trim()
        // The password is not trimmed, so leading or trailing spaces are sent as part of it.
        val password: String = binding.etPassword.text.toString()
        val repository = TwineRepository.getInstance()
        // The subscription is handed to addDisposable, and both callbacks hide the loading state
        // before handling the outcome.
        addDisposable(repository.loginWithEmail(email, password)
                .doOnSubscribe {setLoading(true)}
                .subscribe({ result ->
                    hideLoading()
                    handleLoginResult(result)
                }, {e ->
                    hideLoading()
                    handleError(e)
                }))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = SpannableString(getString(R.string.tw_forgot_password))
        // The underline spans the whole string, from 0 to its length.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        binding.tvForgotPassword.text = content
        binding.tvForgotPassword.setOnClickListener(forgotPasswordClickListener)
    }

    private val forgotPasswordClickListener = object : SafeClickListener() {
        override fun onSafeClick(v: View?) {
            // The view is compared by identity, so only the forgot-password label opens the
            // screen.
            if (v === binding.tvForgotPassword) {
                openForgotPassword()
            }
        }

    }

    private fun handleError(e: Throwable?) {
        if (e is HttpException) {
            val response = e.response()
            val errorBody = response?.errorBody()
            // parseError may return null, for example when the body cannot be read as an error,
            // and that case falls through to the retry dialog.
            val baseError = TwineApplication.getInstance().retrofitHelper.parseError(errorBody)
            if (baseError != null && "account_is_not_found" == baseError.code) {
                showMessage(baseError.message)
            }  else if (baseError != null && "under_maintenance" == baseError.code) {
                // no retry dialog while under maintenance
            } else {
                // Any other server error code, and any failure that is not an HttpException, opens
                // the retry dialog.
                isFormComplete()
            }
        } else {
            isFormComplete()
        }

    }

    private fun showMessage(message: String?) {
        val activity: FragmentActivity? = getActivity()
        if (message != null && activity != null) {
            DialogHelper.showPromptDialog(activity, message, null)
        }
    }

    private fun handleLoginResult(user: User?) {
        val activity: FragmentActivity? = getActivity()
        // Nothing happens when the user is null or the host is not a SignedInBaseActivity.
        if (user != null && activity is SignedInBaseActivity) {
            if (user.isBanned) {
                // The banned flag is saved before the dialog appears, whose button finishes the
                // activity.
                AppPreferences.setBanned(activity, true)
                val forceExitListener = FinishOnClickListener(activity)
                DialogHelper.showCancelableInfoDialog(activity,
                        getString(R.string.tw_banned),
                        getString(R.string.tw_support_email),
                        forceExitListener,
                        false)
            } else {
                // Clears any banned flag left from an earlier login.
                AppPreferences.setBanned(activity, false)
                // save device id and auth token
                DeviceIdStore.saveCredentials(AppPreferences.getDeviceId(TwineApplication.getInstance()), user.authToken)
                // save the selected age range
                val channelSettings = user.channelSettings
                val rawAge = channelSettings?.ageRange
                if (rawAge != null && !TextUtils.isEmpty(rawAge)) {
                    // Trailing empty parts are dropped, so "18,35," gives ["18","35"]. "18" or
                    // "18,35,40" is skipped. In "a,35", toInt throws before either setter runs, so
                    // neither age is stored and the error is only logged.
                    val ages = rawAge.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (ages.size == 2) {
                        try {
                            val minAge = ages[0].toInt()
                            val maxAge = ages[1].toInt()
                            AppPreferences.setMinAge(TwineApplication.getInstance(), minAge)
                            AppPreferences.setMaxAge(TwineApplication.getInstance(), maxAge)
                        } catch (e: Exception) {
                            ErrorLogger.logError(e)
                        }
                    }
                }
                // TextUtils.isEmpty treats null and "" alike, so neither overwrites a saved value.
                if (!TextUtils.isEmpty(user.countryCode)) {
                    PreferenceUtils.saveString(TwineApplication.getInstance(), "com.mingle.EuropianMingle.KEY_COUNTRY_CODE", user.countryCode)
                }
                if (!TextUtils.isEmpty(user.location)) {
                    PreferenceUtils.saveString(TwineApplication.getInstance(), "com.mingle.EuropianMingle.KEY_LOCATION_NAME", user.location)
                }
                // Runs last, so every preference above is saved before the activity reacts to the
                // login.
                activity.onLoginSuccess(user)
            }
        }

    }

    private class FinishOnClickListener(private val activity: FragmentActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            activity.finish()
        }

    }

    /**
     * Shows an error dialog. Its first listener calls submit again, sending a new request with the
     * current field values, and its second finishes the activity.
     */
    private fun isFormComplete() {
        val activity = getActivity()
        if (activity != null) {
            val onRetryListener = FinishOnRetryListener(activity)
            DialogHelper.showConfirmDialog(activity,
                    activity.getString(R.string.tw_error),
                    activity.getString(R.string.tw_confirm_retry),
                    View.OnClickListener { v -> submit() },
                    onRetryListener)
        }
    }

    /**
     * Behaves like FinishOnClickListener; it finishes the activity it was given.
     */
    private class FinishOnRetryListener(private val activity: FragmentActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            activity.finish()
        }

    }

    private fun openForgotPassword() {
        // The ForgotPasswordActivity intent is built with the activity that runWithActivity passes
        // in.
        runWithActivity(BaseFragment.ActivityAction { activity -> startActivity(Intent(activity, ForgotPasswordActivity::class.java)) })
    }


}
