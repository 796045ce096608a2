/*
 * A dialog offering an upgrade: the upgrade button opens PlusActivity with the source "filter",
 * and the close button only dismisses. The dialog is built with MediumDialogFragmentStyle, and
 * newInstance returns a fresh instance with no arguments.
 */
package com.mingle.twine.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.PlusActivity
import com.mingle.twine.databinding.LayoutUpgradePaLookingForBinding
import com.mingle.twine.dialogs.BaseDialogFragment

class UpgradePlusDialog : BaseDialogFragment(), View.OnClickListener {

    lateinit var binding: LayoutUpgradePaLookingForBinding

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutUpgradePaLookingForBinding.inflate(inflater, container, false)
        binding.btnUpgrade.setOnClickListener(this)
        binding.btnClose.setOnClickListener(this)
        return binding.root
    }


    override fun onClick(view: View) {
        if (view == binding.btnUpgrade) {
            val activity = activity
            // The activity is started only while the dialog is attached, but the dialog is
            // dismissed in either case.
            if (activity != null && isAdded) {
                val intent = PlusActivity.createIntent(activity, "filter")
                startActivity(intent)
            }
            dismiss()
        } else if (view == binding.btnClose) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        // Falls back to the application context when no activity is attached, so a Dialog is
        // always returned.
        return if (activity != null) {
            Dialog(activity, R.style.MediumDialogFragmentStyle)
        } else {
            Dialog(TwineApplication.getInstance(), R.style.MediumDialogFragmentStyle)
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(): UpgradePlusDialog {
            return UpgradePlusDialog()
        }
    }
}
