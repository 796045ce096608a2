package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.mingle.EuropianMingle.R
import com.mingle.twine.models.UserProfileProperty
import com.mingle.twine.utils.AppEventBus

/**
 * A fill-in-profile prompt: its content comes from onCreateContentView, and it reports the answer,
 * a skip or a close for its flag to the callback that queued it.
 */
abstract class RequireDialogFragment : DialogFragment() {

    var callback: RequireUserInfoDialogCallBack? = null

    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return onCreateContentView(inflater, container, savedInstanceState)
    }

    /** A prompt is answered through its buttons: neither a back press nor an outside touch dismisses it. */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.MediumDialogFragmentStyle)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /** Prompts are shown through the dialog queue (AppEventBus): a dismissal lets the next one up. */
    override fun onDismiss(dialog: DialogInterface) {
        AppEventBus.getInstance().onDialogDismissed(this)
        super.onDismiss(dialog)
    }

    /** What a prompt reports for its flag (0 media, 1 about text, 2 education, 3 profession). */
    interface RequireUserInfoDialogCallBack {
        fun onCancelled(flag: Int)
        fun skip(flag: Int)
        fun onTextSaved(flag: Int, content: String)
        fun onPropertySaved(flag: Int, profileProperty: UserProfileProperty)
    }
}
