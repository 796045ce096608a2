/*
 * Asks the user to pick a profession from a wrapping chip list and reports a save, a skip or a
 * close back to the callback with flag 3. Each time its view is built it raises a stored show
 * count and records the show time, and the companion's shouldShow reads those same two prefs, so
 * building the dialog is what limits later showings. The adapter listener turns the save button on
 * and off as the selection changes. The dialog cannot be cancelled, so the three buttons are the
 * only ways out.
 */
package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.mingle.EuropianMingle.R
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.data.AppSharedPrefs as UserSharedPrefs
import com.mingle.twine.databinding.DialogRequireProfessionBinding
import com.mingle.twine.utils.tracking.TrackingUtil
import com.mingle.twine.views.adapters.ProfilePropertyEditableSingleAdapter
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration
import java.util.Calendar
import java.util.Date

class RequireProfessionDialogFragment : RequireDialogFragment(), View.OnClickListener{
    private lateinit var  binding :DialogRequireProfessionBinding

    private lateinit var professionAdapter: ProfilePropertyEditableSingleAdapter
    /**
     * Called by the adapter when the selection changes, so the save button always matches whether
     * a profession is chosen.
     */
    private val listener = ProfilePropertyEditableSingleAdapter.Listener { updateConfirmButton() }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Counting and time stamping happen here rather than in shouldShow, so only a dialog that
        // actually builds its view uses up one of the two allowed showings.
        val currentCount = UserSharedPrefs.getInstance().getProfessionDialogShowCount(context)
        UserSharedPrefs.getInstance().setProfessionDialogShowCount(context,currentCount + 1)
        UserSharedPrefs.getInstance().setProfessionDialogLastShowTime(context,System.currentTimeMillis())
        binding = DialogRequireProfessionBinding.inflate(inflater, container, container != null)

        binding.rvProfession.addItemDecoration( CustomSpacesItemDecoration(4, 0, 8, 4))
        // Row direction with wrapping lays the professions out as chips that flow onto new lines.
        val lm = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.rvProfession.layoutManager = lm
        binding.rvProfession.setHasFixedSize(true)
        // The adapter is only created when a current user exists. It gets the channel's available
        // professions and the user's current profession.
        UserDataManager.getInstance().currentUser?.let { user ->
            professionAdapter = ProfilePropertyEditableSingleAdapter(user.channelSetting?.availableProfession, user.profession, false, listener)
            binding.rvProfession.adapter = professionAdapter
        }
        binding.btnClose.setOnClickListener(this)
        binding.btnSkip.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        return binding.root
    }

    override fun onClick(v: View) {
        if (v == binding.btnClose){
            // 3 is the profession flag that RequireUserInfoDialog uses to store results. A close
            // is reported as a cancel, which ends that queue.
            callback?.onCancelled(3)
            dismiss()
        } else if (v == binding.btnSkip){
            callback?.skip(3)
            dismiss()
        }else if (v == binding.btnSave){
            // Tracking and the saved property are only sent when a callback is attached, but the
            // dialog is dismissed either way.
            callback?.let { callback ->
                TrackingUtil.trackRequireInfoSaved("profession")
                callback.onPropertySaved(3, professionAdapter.getSelectedOrEmpty())
            }
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.MediumDialogFragmentStyle)
        // Neither a back press nor an outside touch dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private fun updateConfirmButton(){
        val profession = professionAdapter.getSelectedOrEmpty().name
        // The button is enabled at full opacity only when the selected item has a non-empty name;
        // otherwise it is disabled and dimmed to 0.4.
        if (!profession.isNullOrEmpty()){
            binding.btnSave.isEnabled = true
            binding.btnSave.alpha = 1f
        }else{
            binding.btnSave.isEnabled = false
            binding.btnSave.alpha = 0.4f
        }
    }

    companion object {

        fun shouldShow(context: Context): Boolean {
            val showCount = UserSharedPrefs.getInstance().getProfessionDialogShowCount(context)
            // Once the dialog has been shown twice, this never returns true again.
            if (showCount >= 2) return false

            val lastTime = UserSharedPrefs.getInstance().getProfessionDialogLastShowTime(context)
            val lastTimeCalendar = Calendar.getInstance()
            lastTimeCalendar.setTime(Date(lastTime))
            val now = Calendar.getInstance()
            now.time = Date(System.currentTimeMillis())

            // Each field is compared on its own. If it was last shown on 10 March and it is now 11
            // March of the same year, commonDay is true. Checking again on the same calendar day
            // gives all three as false.
            val commonYear = now.get(Calendar.YEAR) > lastTimeCalendar.get(Calendar.YEAR)//new year
            val commonMonth = now.get(Calendar.MONTH) > lastTimeCalendar.get(Calendar.MONTH)// new month
            val commonDay = now.get(Calendar.DAY_OF_MONTH) > lastTimeCalendar.get(Calendar.DAY_OF_MONTH)//Change day
            return (commonYear || commonMonth || commonDay)
        }

        fun newInstance(): RequireProfessionDialogFragment {
            return RequireProfessionDialogFragment()
        }
    }
}
