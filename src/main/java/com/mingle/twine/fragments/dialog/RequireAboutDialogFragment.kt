/*
 * Each time the content view is created, a showing is counted and its time is stamped in
 * AppPreferences before the layout inflates. A click reports to the callback under flag 1 and then
 * dismisses, except for a submit with empty text. shouldShow delegates to AboutYouDialog.
 */
package com.mingle.twine.fragments.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.twine.api.AppPreferences
import com.mingle.twine.databinding.AboutYouBinding
import com.mingle.twine.dialogs.AboutYouDialog

/**
 * The about-text prompt of RequireUserInfoDialog (flag 1), on the about-you prompt's layout and
 * show limits: a save reports the text, a skip moves on, "later" ends the queue.
 */
class RequireAboutDialogFragment : RequireDialogFragment(), View.OnClickListener {
    private lateinit var binding: AboutYouBinding

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Counted on every onCreateContentView call, so a re-created view counts as another
        // showing.
        val count = AppPreferences.getRequireAboutCount(context)
        AppPreferences.setRequireAboutCount(context, count + 1)
        AppPreferences.setRequireAboutTime(context, System.currentTimeMillis())
        // The view attaches to the container only when one is given.
        binding = AboutYouBinding.inflate(inflater, container, container != null)
        binding.submitButton.setOnClickListener(this)
        binding.skipButton.setOnClickListener(this)
        binding.laterButton.setOnClickListener(this)
        return binding.root
    }

    override fun onClick(v: View) {
        when (v) {
            binding.submitButton -> {
                val text = binding.inputText.text.toString().trim()
                // The text is trimmed, so input of only spaces counts as empty. The error shows
                // and the return skips dismiss, leaving the prompt open.
                if (TextUtils.isEmpty(text)) {
                    binding.errorText.visibility = View.VISIBLE
                    return
                }
                // With no callback set, nothing is reported, but the dialog still closes.
                callback?.onTextSaved(1, text)
            }
            binding.skipButton -> callback?.skip(1)
            binding.laterButton -> callback?.onCancelled(1)
        }
        dismiss()
    }

    companion object {
        fun shouldShow(context: Context): Boolean = AboutYouDialog.shouldShowAgain(context)

        fun newInstance(): RequireAboutDialogFragment = RequireAboutDialogFragment()
    }
}
