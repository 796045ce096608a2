/*
 * Each time the content view is created, a showing is counted in AppPreferences. The channel's
 * education degrees then appear as wrapping chips through ProfilePropertyEditableSingleAdapter,
 * with the user's current degree passed in. The save button's state follows the selection through
 * the adapter listener. Each button reports under flag 2 and dismisses.
 */
package com.mingle.twine.fragments.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.mingle.twine.api.AppPreferences
import com.mingle.twine.api.UserSession
import com.mingle.twine.databinding.DialogRequireProfessionBinding
import com.mingle.twine.dialogs.EducationDialog
import com.mingle.twine.views.adapters.ProfilePropertyEditableSingleAdapter

/**
 * The education prompt of RequireUserInfoDialog (flag 2): the channel's education degrees as chips
 * on the profession prompt's layout, with the education prompt's show limits.
 */
class RequireEducationDialogFragment : RequireDialogFragment(), View.OnClickListener {
    private lateinit var binding: DialogRequireProfessionBinding
    private lateinit var adapter: ProfilePropertyEditableSingleAdapter

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Counted on every onCreateContentView call, feeding the limits checked by
        // EducationDialog.shouldShowAgain.
        val count = AppPreferences.getRequireEducationCount(context)
        AppPreferences.setRequireEducationCount(context, count + 1)
        AppPreferences.setRequireEducationTime(context, System.currentTimeMillis())
        binding = DialogRequireProfessionBinding.inflate(inflater, container, container != null)
        // ROW with WRAP lays the chips left to right and wraps them onto new lines.
        binding.rvProfession.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        // The list gets an adapter only when the session has a current user.
        UserSession.getInstance().currentUser?.let { user ->
            adapter = ProfilePropertyEditableSingleAdapter(user.channelSetting?.availableEducation, user.educationDegree, false,
                    ProfilePropertyEditableSingleAdapter.Listener {
                        // Recomputed on each selection change: a selected property with a null or
                        // empty name disables save. The starting state comes from the layout.
                        binding.btnSave.isEnabled = !adapter.getSelectedOrEmpty().name.isNullOrEmpty()
                    })
            binding.rvProfession.adapter = adapter
        }
        binding.btnClose.setOnClickListener(this)
        binding.btnSkip.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        return binding.root
    }

    override fun onClick(v: View) {
        when (v) {
            binding.btnClose -> callback?.onCancelled(2)
            binding.btnSkip -> callback?.skip(2)
            // Sends whatever getSelectedOrEmpty returns as the chosen degree.
            binding.btnSave -> callback?.onPropertySaved(2, adapter.getSelectedOrEmpty())
        }
        dismiss()
    }

    companion object {
        fun shouldShow(context: Context): Boolean = EducationDialog.shouldShowAgain(context)

        fun newInstance(): RequireEducationDialogFragment = RequireEducationDialogFragment()
    }
}
