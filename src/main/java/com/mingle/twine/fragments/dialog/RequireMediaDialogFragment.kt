package com.mingle.twine.fragments.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.twine.activities.BaseActivity
import com.mingle.twine.data.AppSharedPrefs
import com.mingle.twine.databinding.FragmentUploadPhotoDialogBinding
import java.util.Calendar

/**
 * The add-a-photo prompt of RequireUserInfoDialog (flag 0), on the upload-photo dialog's layout:
 * its upload button opens the host's upload path (as the upload-photo dialog does) and moves the
 * queue on; its close ends the queue. Shown at most twice, at most once a calendar day.
 */
class RequireMediaDialogFragment : RequireDialogFragment() {
    private lateinit var binding: FragmentUploadPhotoDialogBinding

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val prefs = AppSharedPrefs.getInstance()
        prefs.setMediaDialogShowCount(context, prefs.getMediaDialogShowCount(context) + 1)
        prefs.setMediaDialogLastShowTime(context, System.currentTimeMillis())
        binding = FragmentUploadPhotoDialogBinding.inflate(inflater, container, container != null)
        binding.btnOK.setOnClickListener {
            (activity as? BaseActivity)?.onUploadClicked()
            callback?.skip(0)
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            callback?.onCancelled(0)
            dismiss()
        }
        return binding.root
    }

    companion object {
        fun shouldShow(context: Context): Boolean {
            val prefs = AppSharedPrefs.getInstance()
            if (prefs.getMediaDialogShowCount(context) >= 2) return false
            val last = Calendar.getInstance().apply { timeInMillis = prefs.getMediaDialogLastShowTime(context) }
            val now = Calendar.getInstance()
            return now.get(Calendar.YEAR) > last.get(Calendar.YEAR) || now.get(Calendar.MONTH) > last.get(Calendar.MONTH)
                    || now.get(Calendar.DAY_OF_MONTH) > last.get(Calendar.DAY_OF_MONTH)
        }

        fun newInstance(): RequireMediaDialogFragment = RequireMediaDialogFragment()
    }
}
