/*
 * An AppCompat dialog base whose dismissal always allows state loss and is reported to
 * the dialog queue (AppEventBus), while subclasses supply the content view through inflateContent.
 */
package com.mingle.twine.fragments.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.twine.utils.AppEventBus;
import com.mingle.twine.utils.TwineUtils;

public abstract class BaseTopSheetAllowStateLossDialogFragment extends AppCompatDialogFragment {

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return inflateContent( inflater, container, savedInstanceState );
        } catch (OutOfMemoryError error) {
            FirebaseCrashlytics.getInstance().recordException( error );
            TwineUtils.handleInflateFailure();
            return null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        AppEventBus.getInstance().onDialogDismissed( this );
        super.onDismiss( dialog );
    }

    protected abstract View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
