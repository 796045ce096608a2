/*
 * show opens the flag options through DialogHelper. Once a reason is chosen, it calls flagUser,
 * bound through AutoDispose to the activity's ON_DESTROY. Success shows a toast placed 80dp away,
 * and failure shows a prompt dialog.
 */
package com.mingle.twine.fragments.dialog.report

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.mingle.EuropianMingle.R
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.utils.DialogHelper
import com.mingle.twine.utils.DisplayUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/** Reporting a member: the app's report reasons, then the chosen reason goes to the server. */
object ReportUserDialogFragment {
    @JvmStatic
    fun show(activity: FragmentActivity, userId: Int, inboxUserId: Int, name: String?) {
        // Only userId and the chosen reason reach the server.
        DialogHelper.showFlagOptionDialog(activity) { _, reason ->
            TwineRepository.getInstance().flagUser(userId, reason)
                .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe({
                    DialogHelper.showToast(activity, activity.getString(R.string.tw_flag_success), DisplayUtils.dpToPx(activity, 80), Toast.LENGTH_SHORT)
                }, {
                    DialogHelper.showPromptDialog(activity, activity.getString(R.string.tw_report_failed), null)
                })
        }
    }
}
