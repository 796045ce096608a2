/*
 * Applies the same guard to subclasses of CommonDialogFragment. Dismissal ignores saved state, and
 * an OutOfMemoryError from the subclass's createView is recorded to Crashlytics, memory is
 * released, and the fragment gets no view.
 */
package com.mingle.twine.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.twine.utils.AppUtils;

import core.base.common.ui.CommonDialogFragment;

public abstract class SafeBaseDialog extends CommonDialogFragment {

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return createView(inflater, container, savedInstanceState);
        } catch (OutOfMemoryError e) {
            // Only OutOfMemoryError is caught, so other failures while building the view still
            // propagate.
            FirebaseCrashlytics.getInstance().recordException(e);
            AppUtils.releaseMemory();
            return null;
        }
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState);
}
