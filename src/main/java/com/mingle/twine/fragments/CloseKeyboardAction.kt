/*
 * Hides the soft keyboard through ActivityTransitions, but only while the activity is not
 * finishing and some view holds focus.
 */
package com.mingle.twine.fragments

import androidx.fragment.app.FragmentActivity

import shared.core.common.utils.ActivityTransitions

internal object CloseKeyboardAction : BaseFragment.ActivityAction {
    override fun run(activity: FragmentActivity) {
        if (!activity.isFinishing && activity.currentFocus != null) {
            ActivityTransitions.hideKeyboard(activity)
        }
    }
}
