/*
 * Base for the app's dialog fragments. Subclasses supply their view through createView, which is
 * wrapped so that an out-of-memory or inflation failure is reported to Crashlytics and yields no
 * view instead of a crash. Every dismiss goes through dismissAllowingStateLoss, both show variants
 * log and swallow exceptions, and Rx subscriptions registered through addDisposable are disposed
 * when the fragment is destroyed.
 */
package com.mingle.twine.dialogs;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.twine.utils.AppUtils;

import shared.core.common.utils.ErrorLogger;

import io.reactivex.disposables.Disposable;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Holds subscriptions so they end with the fragment. After the dispose in onDestroy,
     * CompositeDisposable disposes anything added later at once.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void dismiss() {
        // Routing dismiss through dismissAllowingStateLoss avoids the IllegalStateException thrown
        // when dismissing after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return createView(inflater, container, savedInstanceState);
        } catch (OutOfMemoryError | InflateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            AppUtils.releaseMemory();
            // Returning null leaves the fragment without a view, so the dialog shows empty instead
            // of crashing.
            return null;
        }
    }

    @Override
    public void onDestroy() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState);

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Returns 0 instead of a back stack id when showing failed.
        return 0;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Failures such as committing after the host saved its state are logged instead of
            // thrown.
            super.show(manager, tag);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
