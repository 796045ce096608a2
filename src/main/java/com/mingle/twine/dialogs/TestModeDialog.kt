/*
 * Shows a full-screen dialog that lists a feed user's test-mode details as plain "label: value"
 * lines. newInstance stores the user as a Serializable argument. onViewCreated reads it back,
 * wires the close button to dismiss and fills the single text view. A missing user or field is
 * still listed, with its value shown as null.
 */
package com.mingle.twine.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.mingle.EuropianMingle.R
import com.mingle.twine.databinding.DialogTestModeBinding
import com.mingle.twine.models.FeedUser

class TestModeDialog : BaseDialogFragment() {

    private lateinit var binding: DialogTestModeBinding

    private var user: FeedUser? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogTestModeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title bar plus a full-screen theme; setStyle is called here in onCreate, before the
        // dialog is built.
        val style = STYLE_NO_TITLE
        val theme = R.style.Dialog_FullScreen
        setStyle(style, theme)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, after the dialog and its window exist, so the window can be stretched
        // over the whole screen.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when no argument was passed or newInstance got null; the cast to a nullable type
        // then yields null instead of throwing.
        user = arguments?.get(argKey) as FeedUser?

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        populateUserInfo(user)
    }

    private fun populateUserInfo(user: FeedUser?) {
        val info = user?.testModeInfo
        // Each pair is a label and its nullable text; with a null user every value is null, so the
        // first line reads "ID: null".
        val content =
            buildDetailText(
                "ID" to user?.id?.toString(),
                "Inbox user ID" to user?.inboxUserId?.toString(),
                "AB test group" to info?.abTestGroup,
                "Net source (channel)" to info?.netSource,
                "Register at" to info?.registerAt,
                "Platform" to info?.platform,
                "Email/phone number" to info?.emailOrPhone,
                "PA" to info?.pa,
                "Coins left" to info?.coinsLeft?.toString(),
                "Location" to info?.location,
                "Verified" to info?.verified?.toString(),
                "Meet page score" to info?.meetPageScore?.toString()
            )
        binding.tvContent.text = content
    }

    private fun buildDetailText(vararg details: Pair<String, String?>): String {
        val builder = StringBuilder()
        for (detail in details) {
            // The string template prints a null value as the text null, so every label gives
            // exactly one line ending in a newline.
            builder.append(detail.first).append(": ${detail.second}\n")
        }
        return builder.toString()
    }

    companion object {
        val argKey = "feed_user"

        @JvmStatic
        fun newInstance(user: FeedUser?): TestModeDialog {
            val f = TestModeDialog()
            val b = Bundle()
            // putSerializable only compiles because FeedUser is Serializable; the key must match
            // the one read in onViewCreated.
            b.putSerializable(argKey, user)
            f.arguments = b
            return f
        }
    }

}
