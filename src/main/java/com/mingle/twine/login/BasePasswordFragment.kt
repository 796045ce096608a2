/*
 * Shared base for the email and password form screens: onViewCreated looks up whichever optional
 * fields, layouts and buttons the layout has, loads the error strings and attaches watchers. Each
 * edit restarts a 600 ms timer on the shared handler. When it fires, the matching validator sets
 * or clears its field's error and then recomputes isFormComplete to enable or dim Save. Checks are
 * skipped for any field the layout lacks, so subclasses can use it with only some fields. Back and
 * cancel finish the activity, and Save calls the subclass's submit.
 */
package com.mingle.twine.login

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.utils.AppUtils
import com.mingle.twine.utils.DialogHelper
import com.mingle.twine.utils.DisplayUtils
import com.mingle.twine.utils.SafeClickListener
import retrofit2.HttpException

/**
 * Base fragment for login/password pages.
 *
 *
 * Provide common functions such as error message setup and form validation process.
 */
abstract class BasePasswordFragment : BaseFragment() {

    // error message
    var emailFormatError: String? = null
        private set
    /**
     * These messages stay null until onViewCreated loads them from resources; validatePassword
     * returns them directly as its result.
     */
    private var passwordError: String? = null
    private var passwordLengthError: String? = null
    private var passwordRelatedEmailError: String? = null
    var passwordMismatchError: String? = null
        private set

    /**
     * Return back arrow.
     */
    var backArrow: View? = null
        private set

    /**
     * Return the cancel button.
     */
    var cancelButton: View? = null
        private set

    /**
     * Return the save button.
     */
    var saveButton: View? = null
        private set

    // Background view in this fragment.
    private var backgroundView: View? = null

    // Email/password entry fields, with their layouts.
    private var emailLayout: TextInputLayout? = null
    private var passwordLayout: TextInputLayout? = null
    private var confirmLayout: TextInputLayout? = null
    private var emailField: EditText? = null
    private var passwordField: EditText? = null
    var confirmPasswordField: EditText? = null
        private set

    /**
     * Return the error icon view.
     */
    private var errorIcon: View? = null

    /**
     * Bound to the looper of the thread that constructs the fragment, and used by all three
     * watchers to post their delayed validators.
     */
    var handler = Handler()
        private set

    /**
     * Return if the current form is complete.
     */
    private val isFormComplete: Boolean
        get() {

            // A section counts only when its layout was found, so a screen with just an email
            // field is complete once the email is valid.
            if (emailLayout != null) { // this form has email
                if (!isEmailValid) { // present but invalid
                    return false
                }
            }

            if (passwordLayout != null) { // password form exists
                val error = validatePassword()
                if (error != null) {
                    return false
                }
            }

            if (confirmLayout != null){
                if (!passwordsMatch()) {
                    return false
                }
            }
            return true
        }

    /**
     * Return whether the password fields are the same.
     */
    open fun passwordsMatch(): Boolean {
        // If both fields are absent, both values are null and compare equal, so the screen reports
        // a match; an empty confirm against a non-empty password does not match.
        val pass1 = passwordField?.text?.toString()
        val pass2 = confirmPasswordField?.text?.toString()
        return pass1 == pass2
    }

    /**
     * Return the trimmed email text.
     */
    fun getEmailText():String?{
        // Used by validatePassword and for the forgot-password request.
        return emailField?.text?.trim()?.toString()
    }

    fun getPasswordText():String?{
        return passwordField?.text?.toString()
    }


    open val isEmailValid: Boolean
        get() {
            // False when the field is absent, but isFormComplete only asks when the email layout
            // exists.
            val string = emailField?.text?.toString()
            return string != null && AppUtils.isValidEmail(string)
        }

    open fun validatePassword(): String? {

        val email = getEmailText()
        val password = getPasswordText()

        // Checks run in order and the first failure wins. Under 8 characters gives passwordError.
        // The password then needs at least one digit and one non-digit, else passwordLengthError.
        // Finally, a valid email contained in it, ignoring case, gives passwordRelatedEmailError.
        // For example "abcdefgh" fails the second check, while "abc12345" passes all three unless
        // the email is part of it.
        if (password == null || password.length < 8) {
            return passwordError
        }

        // Greater or equal to 8

        if (!(AppUtils.containsDigit(password) && AppUtils.hasNonDigit(password))) {
            return passwordLengthError
        }
        // Email text that is partial or malformed is never compared against the password.
        if (email != null && isEmailValid) {
            if (password.lowercase().contains(email.lowercase())) {
                return passwordRelatedEmailError
            }
        }
        return null
    }

    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.parentView)

        backgroundView = view.findViewById(R.id.ivBackground)

        if (backgroundView != null) { // resize the background view
            // Sizes the background to the full screen width and to the screen height minus the
            // status bar, measured through the application context.
            val params = backgroundView!!.getLayoutParams()
            if (params != null) {
                params.width = DisplayUtils.getScreenWidth(TwineApplication.getInstance())
                params.height = DisplayUtils.getScreenHeight(TwineApplication.getInstance()) - DisplayUtils.getStatusBarHeight(TwineApplication.getInstance())
                backgroundView?.setLayoutParams(params)
            }
        }

        emailFormatError = resources.getString(R.string.tw_feedback_validate_email_invalid_format)
        passwordError = resources.getString(R.string.tw_password_error)
        passwordLengthError = resources.getString(R.string.tw_password_atleast_error)
        passwordRelatedEmailError = resources.getString(R.string.tw_password_related_email_error)
        passwordMismatchError = resources.getString(R.string.tw_password_not_match)

        backArrow = view.findViewById(R.id.ivBackArrow)

        cancelButton = view.findViewById(R.id.btnCancel)
        saveButton = view.findViewById(R.id.btnSave)

        emailField = view.findViewById(R.id.etEmail)
        passwordField = view.findViewById(R.id.etPassword)
        confirmPasswordField = view.findViewById(R.id.etConfirmPassword)

        errorIcon = view.findViewById(R.id.ivError)

        emailLayout = view.findViewById(R.id.textLayoutEmail)
        passwordLayout = view.findViewById(R.id.textLayoutPassword)
        confirmLayout = view.findViewById(R.id.textLayoutConfirmPassword)


        // One shared listener tells the buttons apart by identity in onSafeClick.
        backArrow?.setOnClickListener(clickListener)
        cancelButton?.setOnClickListener(clickListener)
        saveButton?.setOnClickListener(clickListener)

        // Same alpha that setSaveEnabled(false) uses, so Save looks inactive until a validator
        // runs; a layout that starts Save disabled keeps it from taking taps until then.
        saveButton?.setAlpha(.5f)

        // Watchers are added only for fields the layout contains.
        if (emailField != null) {
            emailField!!.addTextChangedListener(emailWatcher)
        }

        if (passwordField != null) {
            passwordField!!.addTextChangedListener(passwordWatcher)
        }

        if (confirmPasswordField != null) {
            confirmPasswordField!!.addTextChangedListener(confirmWatcher)
        }
    }


    /**
     * Show the failed email entry UI.
     */
    open fun setEmailError(show: Boolean, message: String?) {
        // Only this setter also shows or hides the error icon, and it is open so subclasses can
        // change how email errors appear.
        if (emailLayout != null) {
            emailLayout!!.setErrorEnabled(show)
            emailLayout!!.setError(message)
        }
        errorIcon?.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * Show the failed password entry UI.
     */
    private fun setPasswordError(show: Boolean, message: String?) {
        if (passwordLayout != null) {
            passwordLayout!!.setErrorEnabled(show)
            passwordLayout!!.setError(message)
        }
    }

    private fun setConfirmError(show: Boolean, message: String?) {
        if (confirmLayout != null) {
            confirmLayout!!.setErrorEnabled(show)
            confirmLayout!!.setError(message)
        }
    }

    /**
     * Enabled state and alpha change together, so once any validator has run a dimmed Save also
     * ignores taps.
     */
    private fun setSaveEnabled(enabled: Boolean) {
        if (saveButton != null) {
            saveButton!!.setEnabled(enabled)
            saveButton!!.setAlpha(if (enabled) 1f else .5f)
        }
    }

    abstract fun submit()


    open fun showError(error: Throwable?) {
        if (error is HttpException) {
            val errorBody = error.response()?.errorBody()
            // Only an HTTP error whose body parses to a non-empty message produces a prompt
            // dialog; other throwables and unparsable bodies show nothing.
            val retrofitError = TwineApplication.getInstance().getRetrofitHelper().parseError(errorBody)
            if (retrofitError != null && !TextUtils.isEmpty(retrofitError.message)) {
                DialogHelper.showPromptDialog(activity, retrofitError.message, null)
            }
        }
    }

    /**
     * Runs on the handler after the delay; it sets or clears the email error and then re-evaluates
     * the whole form, not just this field.
     */
    private val emailValidator = Runnable {

        val isValid = isEmailValid

        if (isValid) {
            setEmailError(false, null)
        } else {
            setEmailError(true, emailFormatError)
        }
        setSaveEnabled(isFormComplete)
    }

    private val passwordValidator = Runnable {
        val error = validatePassword()

        if (error == null) {
            setPasswordError(false, null)
        } else {
            setPasswordError(true, error)
        }
        // When the confirm field already has text, the match is checked again right away, so
        // changing the first password updates the mismatch error without touching the confirm
        // field.
        if ((confirmPasswordField?.text?.length ?: 0) > 0) {
            confirmValidator.run()
        }
        setSaveEnabled(isFormComplete)

    }

    private val confirmValidator = Runnable {
        val match = passwordsMatch()

        if (match) {
            setConfirmError(false, null)
        } else {
            setConfirmError(true, passwordMismatchError)
        }
        setSaveEnabled(isFormComplete)
    }

    private val confirmWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Removing the pending run before posting again means typing "abc" quickly posts three
            // times but the validator runs once, 600 ms after the last change.
            handler.removeCallbacks(confirmValidator)
            handler.postDelayed(confirmValidator, 600)
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
    }


    private val passwordWatcher = object : TextWatcher {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            handler.removeCallbacks(passwordValidator)
            handler.postDelayed(passwordValidator, 600)
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
    }

    private val emailWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Same 600 ms delay as the password fields, but triggered from afterTextChanged
            // instead of onTextChanged.
            handler.removeCallbacks(emailValidator)
            handler.postDelayed(emailValidator, 600)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
    }

    private val clickListener = object : SafeClickListener() {
        override fun onSafeClick(view: View?) {
            // Back and cancel both finish the hosting activity when one is available; Save defers
            // to the subclass.
            if (view == backArrow || view == cancelButton) {
                runWithActivity(object : ActivityAction {
                    override fun run(activity: FragmentActivity) {
                        activity.finish()
                    }
                })
            } else if (view == saveButton) {
                submit()
            }
        }
    }

    companion object

}
