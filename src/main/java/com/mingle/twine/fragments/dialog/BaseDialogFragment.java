/*
 * A base dialog fragment that lets a show request arrive at any time. The dialog is shown at once
 * when the host activity is resumed and its FragmentManager has not saved state. Otherwise the
 * request waits for an ON_RESUME event, or for a back-stack change when no lifecycle owner can be
 * found, and then runs once state is no longer saved. Both show overloads look for a host activity
 * and go through showWithActivity when they find one. Failures are logged to Timber and recorded
 * in Crashlytics instead of being thrown. Dismissal always allows state loss and reports to
 * the dialog queue (AppEventBus), and subclasses supply the view through inflateContent.
 */
package com.mingle.twine.fragments.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.twine.utils.AppEventBus;
import com.mingle.twine.utils.TwineUtils;

import timber.log.Timber;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * True while one deferred show is waiting, so further requests made meanwhile are dropped. It
     * is cleared when the waiter runs or when its owner is destroyed.
     */
    private boolean showPending = false;

    /**
     * Registers a one-shot waiter that runs onReady once the manager's state is no longer saved.
     * It does nothing if a waiter is already pending.
     */
    private void runWhenLifecycleReady(FragmentManager manager, FragmentActivity activity, Runnable onReady) {
        LifecycleOwner owner = activity;
        if (!showPending) {
            showPending = true;
            if (activity == null) {
                // With no activity given, the owner is resolved from the manager's fragments or
                // from this fragment's view lifecycle.
                owner = getLifecycleOwner( manager );
            }
            if (owner == null) {
                // With no lifecycle to observe, back-stack changes are the only trigger left, and
                // showPending stays true until one arrives with state no longer saved.
                FragmentManager.OnBackStackChangedListener listener = new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        // If state is still saved, the listener stays registered and checks again
                        // on the next change.
                        if (!manager.isStateSaved()) {
                            manager.removeOnBackStackChangedListener( this );
                            showPending = false;
                            onReady.run();
                        }
                    }
                };
                manager.addOnBackStackChangedListener( listener );
                return;
            }
            LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // A resume that comes while state is still saved keeps the observer for a
                        // later resume.
                        if (!manager.isStateSaved()) {
                            owner.getLifecycle().removeObserver( this );
                            showPending = false;
                            onReady.run();
                        }
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        // Destruction drops the waiter without running onReady and clears
                        // showPending, so a later show can defer again.
                        owner.getLifecycle().removeObserver( this );
                        showPending = false;
                    }
                }
            };
            // A newly added observer receives catch-up events up to the owner's current state, so
            // an owner that is already resumed triggers the check at once.
            owner.getLifecycle().addObserver( lifecycleObserver );
        }
    }

    /**
     * Deferred callback that checks the activity again, because it may have finished or been
     * destroyed by the time the waiter fires; if the checks fail, the request is dropped silently.
     */
    private void showIfResumed(FragmentActivity activity, FragmentManager manager, String tag) {
        try {
            if (!activity.isFinishing() && !activity.isDestroyed() && !manager.isStateSaved()) {
                if (activity.getLifecycle().getCurrentState().isAtLeast( Lifecycle.State.RESUMED )) {
                    // Calling super.show skips this class's override, so the deferral logic is not
                    // entered again.
                    super.show( manager, tag );
                }
            }
        } catch (Throwable e) {
            Timber.d( e );
            FirebaseCrashlytics.getInstance().recordException( e );
        }
    }

    /**
     * Deferred callback for the case without an activity; only the saved-state condition is
     * checked.
     */
    private void showIfNotStateSaved(FragmentManager manager, String tag) {
        try {
            if (!manager.isStateSaved()) {
                super.show( manager, tag );
            }
        } catch (Throwable e) {
            Timber.d( e );
            FirebaseCrashlytics.getInstance().recordException( e );
        }
    }

    private void showWithActivity(FragmentManager manager, FragmentActivity activity, String tag) {
        try {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                if (!manager.isStateSaved() && activity.getLifecycle().getCurrentState().isAtLeast( Lifecycle.State.RESUMED )) {
                    super.show( manager, tag );
                } else {
                    // For example, a paused activity or saved state leads to a deferred show,
                    // while a finishing or destroyed activity drops the request altogether.
                    runWhenLifecycleReady( manager, activity, () -> showIfResumed( activity, manager, tag ) );
                }
            }
        } catch (IllegalStateException e) {
            Timber.d( e );
            FirebaseCrashlytics.getInstance().recordException( e );
        }
    }

    /**
     * Prefers this fragment's own activity, then the first fragment in the manager that has one.
     * Returns null when no fragment in the manager is attached.
     */
    private @Nullable FragmentActivity findActivity(FragmentManager manager) {
        FragmentActivity activity = getActivity();
        if (activity != null) return activity;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null) {
                FragmentActivity fragmentActivity = fragment.getActivity();
                if (fragmentActivity != null) {
                    return fragmentActivity;
                }
            }
        }
        return null;
    }

    private @Nullable LifecycleOwner getLifecycleOwner(FragmentManager manager) {
        FragmentActivity activity = findActivity( manager );
        if (activity != null) return activity;
        // The view lifecycle owner only has a value while this fragment has a view, so before the
        // first show this usually returns null.
        return getViewLifecycleOwnerLiveData().getValue();
    }

    @Override
    public void dismiss() {
        // Every dismissal allows state loss, so dismissing after onSaveInstanceState does not
        // throw.
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return inflateContent( inflater, container, savedInstanceState );
        } catch (OutOfMemoryError | InflateException error) {
            // Returning null leaves the dialog without a content view; the failure is recorded and
            // handed to TwineUtils.handleInflateFailure.
            FirebaseCrashlytics.getInstance().recordException( error );
            TwineUtils.handleInflateFailure();
            return null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Every dismissal is reported to the dialog queue (AppEventBus) before the framework's own cleanup
        // runs.
        AppEventBus.getInstance().onDialogDismissed( this );
        super.onDismiss( dialog );
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        try {
            FragmentManager manager = getFragmentManager();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                showWithActivity( manager, activity, tag );
                return 0;
            }
            return super.show( transaction, tag );
        } catch (Throwable e) {
            Timber.d( e );
            FirebaseCrashlytics.getInstance().recordException( e );
            return 0;
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentActivity activity = findActivity( manager );
            if (activity != null) {
                showWithActivity( manager, activity, tag );
            } else if (!manager.isStateSaved()) {
                super.show( manager, tag );
            } else {
                runWhenLifecycleReady( manager, null, () -> showIfNotStateSaved( manager, tag ) );
            }
        } catch (Throwable e) {
            Timber.d( e );
            FirebaseCrashlytics.getInstance().recordException( e );
        }
    }

    /**
     * Builds the dialog's content view; OutOfMemoryError and InflateException thrown here are
     * caught by onCreateView.
     */
    protected abstract View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
