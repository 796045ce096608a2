package com.mingle.twine.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.ui.dialogs.PendingDialog;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's dialog queue: dialogs handed in from anywhere (jobs, helpers, other dialogs) are shown
 * one at a time over the screen in front; the next one comes up when the one showing is
 * dismissed. It is the application's pending dialog, so the screens attach to it when they
 * resume and detach when they pause (TwineApplication.showPendingDialog). Anything posted that is
 * not a dialog goes on to the EventBus.
 */
public final class AppEventBus implements PendingDialog {

    private static AppEventBus instance;

    private final Deque<DialogFragment> queue = new ArrayDeque<>();
    private DialogFragment currentDialog;
    private WeakReference<FragmentActivity> activity;

    private AppEventBus() {
    }

    public static synchronized AppEventBus getInstance() {
        if (instance == null) {
            instance = new AppEventBus();
        }
        TwineApplication app = TwineApplication.getInstance();
        if (app != null && app.getPendingDialog() != instance) {
            app.setPendingDialog(instance);
        }
        return instance;
    }

    /** A dialog joins the queue; any other object is posted on the EventBus. */
    public void post(Object event) {
        if (event instanceof DialogFragment) {
            add((DialogFragment) event);
        } else if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /** Queues the dialog behind those waiting. */
    public synchronized void add(DialogFragment dialog) {
        if (dialog != null && dialog != currentDialog && !queue.contains(dialog)) {
            queue.addLast(dialog);
        }
        showNext();
    }

    /** Queues the dialog behind those waiting (the name the fill-in-profile queue calls). */
    public void addDialog(DialogFragment dialog) {
        add(dialog);
    }

    /** Queues the dialog ahead of those waiting: it is the next one shown. */
    public synchronized void showDialog(DialogFragment dialog) {
        if (dialog != null && dialog != currentDialog && !queue.contains(dialog)) {
            queue.addFirst(dialog);
        }
        showNext();
    }

    /** The dialog showing now, or null. */
    public synchronized DialogFragment getCurrentDialog() {
        return currentDialog;
    }

    /**
     * A dialog that the system recreated (restored state) takes its place as the one showing; with
     * {@code queued} it is queued instead.
     */
    public synchronized void register(DialogFragment dialog, boolean queued) {
        if (queued) {
            add(dialog);
        } else {
            queue.remove(dialog);
            currentDialog = dialog;
        }
    }

    /** The dialog leaves the queue (and stops being the one showing). With {@code dismiss} it is closed too. */
    public synchronized void removeDialog(DialogFragment dialog, boolean dismiss) {
        queue.remove(dialog);
        if (currentDialog == dialog) {
            currentDialog = null;
        }
        if (dismiss && dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
        showNext();
    }

    /** The dialog showing was dismissed: the next one comes up. */
    public synchronized void onDialogDismissed(DialogFragment dialog) {
        queue.remove(dialog);
        if (currentDialog == dialog) {
            currentDialog = null;
        }
        showNext();
    }

    public void unregister(DialogFragment dialog) {
        onDialogDismissed(dialog);
    }

    @Override
    public synchronized boolean isPending() {
        return !queue.isEmpty() || currentDialog != null;
    }

    @Override
    public synchronized void attach(FragmentActivity activity) {
        this.activity = activity != null ? new WeakReference<>(activity) : null;
        showNext();
    }

    private FragmentActivity target() {
        FragmentActivity attached = activity != null ? activity.get() : null;
        if (attached == null && TwineApplication.getInstance() != null
                && TwineApplication.getInstance().getCurrentActivity() instanceof FragmentActivity) {
            attached = (FragmentActivity) TwineApplication.getInstance().getCurrentActivity();
        }
        return attached == null || attached.isFinishing() || attached.isDestroyed() ? null : attached;
    }

    private void showNext() {
        if (currentDialog != null || queue.isEmpty()) {
            return;
        }
        FragmentActivity target = target();
        if (target == null) {
            return;
        }
        DialogFragment next = queue.pollFirst();
        currentDialog = next;
        FragmentManager manager = target.getSupportFragmentManager();
        manager.beginTransaction().add(next, next.getClass().getName()).commitAllowingStateLoss();
    }
}
