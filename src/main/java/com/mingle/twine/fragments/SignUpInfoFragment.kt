/*
 * Collects the sign-up email and password and hands them to the host SignUpInfoActivity, which
 * stores them and moves to its first step. When that activity already holds an email, the field is
 * filled in from it once the view is created.
 */
package com.mingle.twine.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.twine.activities.SignUpInfoActivity
import com.mingle.twine.databinding.FragmentSignupInfoBinding
import com.mingle.twine.login.BasePasswordFragment
import com.mingle.twine.utils.AppUtils

class SignUpInfoFragment : BasePasswordFragment() {

    private lateinit var binding: FragmentSignupInfoBinding

    public override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignupInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Under any host other than SignUpInfoActivity the submission is dropped without feedback.
     */
    override fun submit() {
        val activity = activity
        if (activity is SignUpInfoActivity) {
            activity.email = getEmailText()
            activity.password = getPasswordText()
            activity.showFirstStep(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefillEmail()
    }

    private fun prefillEmail() {
        val activity = activity
        if (activity is SignUpInfoActivity) {
            // TextUtils.isEmpty treats both null and an empty string as empty, so neither case
            // prefills anything.
            if (!TextUtils.isEmpty(activity.email)) {
                binding.etEmail.setText(activity.email)
                // For loginType 2 or 3, a prefilled value that AppUtils.isEmailAddress accepts
                // hides the whole email input layout. For other types, or a value it rejects, the
                // field stays visible.
                if (activity.loginType == 2 || activity.loginType == 3) {
                    val email = binding.etEmail.text.toString().trim()
                    if (AppUtils.isEmailAddress(email)) {
                        binding.textLayoutEmail.visibility = View.GONE
                    }
                }
            }
        }
    }
}
