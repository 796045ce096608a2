/*
 * Opens the app's dialogs for callers, so each call site only supplies a context, texts and
 * listeners. Most methods show a dialog only when the context is a BaseActivity whose isAlive() is
 * true, and otherwise return silently. They add the dialog fragment in a transaction, usually
 * tagged with the dialog's class name, and commit it with commitAllowingStateLoss, so a call made
 * after the activity saved its state still goes through, but the dialog may be lost on a restore.
 * Some methods instead post the dialog object to AppEventBus, and the last group only delegates to
 * the earlier ones.
 */
package com.mingle.twine.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.BaseActivity;
import com.mingle.twine.fragments.UserActionDialogFragment;
import com.mingle.twine.dialogs.ConfirmDialog;
import com.mingle.twine.dialogs.ConfirmDialog2;
import com.mingle.twine.dialogs.EmailPromptDialog;
import com.mingle.twine.dialogs.ErrorDialog;
import com.mingle.twine.dialogs.FlagOptionDialog;
import com.mingle.twine.dialogs.FreeChatConfirmDialog;
import com.mingle.twine.dialogs.GetCoinsDialog;
import com.mingle.twine.dialogs.HowToTakeScreenshotDialog;
import com.mingle.twine.dialogs.InfoDialog;
import com.mingle.twine.dialogs.MatchDialog;
import com.mingle.twine.dialogs.MessageDialog;
import com.mingle.twine.dialogs.RetryDialog;
import com.mingle.twine.dialogs.SayHiConfirmDialog2;
import com.mingle.twine.dialogs.TestModeDialog;
import com.mingle.twine.dialogs.UnderMaintenanceDialog;
import com.mingle.twine.models.FeedUser;

public class DialogHelper {

    /**
     * The listener goes to the MessageDialog through setListener; setCancelable is not called
     * here, unlike in showCancelableInfoDialog.
     */
    public static void showInfoDialog(Context context, String title, String desc, View.OnClickListener listener) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)context;
            if (activity.isAlive()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                MessageDialog dialog = MessageDialog.newInstance(title, desc);
                dialog.setListener(listener);
                // The tag is the simple class name, so two calls add two dialogs under the same
                // tag and findFragmentByTag returns only one of them.
                ft.add(dialog, MessageDialog.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Puts confirm on the RetryDialog's retry listener and cancel on its cancel listener; the rest
     * follows the same flow as showInfoDialog.
     */
    public static void showTwoButtonDialog(Context context, String title, String desc, View.OnClickListener confirm, View.OnClickListener cancel) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)context;
            if (activity.isAlive()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                RetryDialog dialog = RetryDialog.newInstance(title, desc);
                dialog.setRetryListener(confirm);
                dialog.setCancelListener(cancel);
                ft.add(dialog, RetryDialog.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showUnblockDialog(Context context, String title, String desc, View.OnClickListener confirm, View.OnClickListener cancel) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)context;
            if (activity.isAlive()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // The button labels come from the string resources tw_unblock and tw_cancel, which
                // makes this the only ConfirmDialog2 call here with resource labels.
                ConfirmDialog2 dialog = ConfirmDialog2.newInstanceWithButtons(title, desc, context.getString(R.string.tw_unblock),context.getString(R.string.tw_cancel));
                dialog.setConfirmListener(confirm);
                dialog.setCancelListener(cancel);
                ft.add(dialog, ConfirmDialog2.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showCancelableInfoDialog(Context context, String title, String desc, View.OnClickListener listener, boolean cancelable) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)context;
            if (activity.isAlive()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                MessageDialog dialog = MessageDialog.newInstance(title, desc);
                dialog.setListener(listener);
                // With cancelable false, the back key and outside touches do not dismiss the
                // dialog; only its own controls can.
                dialog.setCancelable(cancelable);
                ft.add(dialog, MessageDialog.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showConfirmDialog(Context context, String title, String desc, View.OnClickListener confirm, View.OnClickListener cancel) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)context;
            if (activity.isAlive()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ConfirmDialog2 dialog = ConfirmDialog2.newInstance(title, desc);
                dialog.setConfirmListener(confirm);
                dialog.setCancelListener(cancel);
                // This dialog is never cancelable, so the member has to choose either confirm or
                // cancel.
                dialog.setCancelable(false);
                ft.add(dialog, ConfirmDialog2.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showUserProfileDialog(Context context, FeedUser feedUser, UserActionDialogFragment.UserActionListener listener) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            if (activity.isAlive()) {
                UserActionDialogFragment dialogFragment = UserActionDialogFragment.newInstance(feedUser);
                dialogFragment.setListener(listener);
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // getTag() on a fragment that has not been added yet returns null, so this dialog
                // is added without a tag and findFragmentByTag cannot find it.
                ft.add(dialogFragment, dialogFragment.getTag()).commitAllowingStateLoss();
            }
        }
    }

    public static void showToast(Context context, String message, int offset, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        // The toast sits at the bottom centre, raised by offset pixels; duration goes straight to
        // makeText, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offset);
        toast.show();
    }

    public static void showChoiceDialog(Context context, FlagOptionDialog.OptionListener listener) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            if (activity.isAlive()) {
                FlagOptionDialog optionDialog = FlagOptionDialog.newInstance(listener);
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // The dialog is a FlagOptionDialog but is tagged with ConfirmDialog2's simple
                // name, so a tag lookup for ConfirmDialog2 may return it.
                ft.add(optionDialog, ConfirmDialog2.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showTwoButtonDialogWithOptions(Context context, String title, String desc,
                                               String btnText, boolean showCancelBtn, boolean cancelAbleOutSide,
                                               View.OnClickListener confirm, View.OnClickListener cancel) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)context;
            if (activity.isAlive()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // Differs from showDialogWithCancel in passing true as the last option and in
                // setting a cancel listener; showCancelBtn is forwarded as given, and
                // cancelAbleOutSide is applied through setCancelable below.
                RetryDialog dialog = RetryDialog.newInstanceWithOptions(title, desc, btnText, showCancelBtn, true);
                dialog.setRetryListener(confirm);
                dialog.setCancelListener(cancel);
                dialog.setCancelable(cancelAbleOutSide);
                ft.add(dialog, RetryDialog.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showDialogWithCancel(Context context, String title, String desc, String btnText, boolean cancelAbleOutSide, View.OnClickListener confirm) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)context;
            if (activity.isAlive()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // Both option flags are false and no cancel listener is set, so only confirm is
                // wired to the caller.
                RetryDialog dialog = RetryDialog.newInstanceWithOptions(title, desc, btnText, false, false);
                dialog.setRetryListener(confirm);
                dialog.setCancelable(cancelAbleOutSide);
                ft.add(dialog, RetryDialog.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showPickerDialog(Context context, int minDay, int maxDay, String title, MatchDialog.DismissCallback dismissCallback) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)context;
            if (activity.isAlive()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // minDay, maxDay and title go to MatchDialog.newInstance in that order, and
                // dismissCallback is the only hook back to the caller.
                MatchDialog matchDialog = MatchDialog.newInstance(minDay, maxDay, title);
                matchDialog.setDismissCallback(dismissCallback);
                ft.add(matchDialog, MatchDialog.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showUserPickerDialog(Context context, FeedUser feedUser, SayHiConfirmDialog2.Listener listener) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)context;
            if (activity.isAlive()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                SayHiConfirmDialog2 matchDialog = SayHiConfirmDialog2.newInstance(feedUser);
                // The listener is the only way the caller hears what the member chose.
                matchDialog.setListener(listener);
                ft.add(matchDialog, SayHiConfirmDialog2.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void postAlertMessage(Activity activities, CharSequence message) {
        // message must not be null; toString() drops any styling before the String overload runs.
        postAlertMessage(activities, message.toString());
    }

    public static void postAlertMessage(Activity activities, String message) {
        if (activities instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) activities;
            if (activity.isAlive()) {
                // The dialog is posted to AppEventBus instead of being added in a transaction, but
                // the liveness check is still made first against the given activity.
                AppEventBus.getInstance().post(GetCoinsDialog.newInstance(message));
            }
        }
    }

    @SuppressLint("InflateParams")
    public static void showEmptyDialog(Context context) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            if (activity.isAlive()) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.add(new HowToTakeScreenshotDialog(), HowToTakeScreenshotDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * There is no context or liveness check; the dialog is posted to AppEventBus with its listener
     * already set.
     */
    public static  void postEventMessage(EmailPromptDialog.EmailListener listener) {
        EmailPromptDialog dialog = EmailPromptDialog.newInstance();
        dialog.setListener(listener);
        AppEventBus.getInstance().post(dialog);
    }

    public static void showTextDialog(Activity activity, String title, String message, View.OnClickListener confirm, View.OnClickListener cancel) {
        if (activity instanceof  BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity.isAlive()) {
                FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
                FreeChatConfirmDialog.Builder builder = new FreeChatConfirmDialog.Builder();
                builder.setTitle(title);
                builder.setMessage(message);
                // The cancel button is shown, and both listeners are set on the builder before
                // build() is called.
                builder.setShowCancelButton(true);
                builder.setConfirmListener(confirm);
                builder.setCancelListener(cancel);
                FreeChatConfirmDialog dialog = builder.build();
                transaction.add(dialog, FreeChatConfirmDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    public static void showCharSequenceDialog(Activity activity, CharSequence message) {
        if (activity instanceof  BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity.isAlive()) {
                FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
                FreeChatConfirmDialog.Builder builder = new FreeChatConfirmDialog.Builder();
                // Has no title, no listeners and no cancel button, and the message keeps its
                // CharSequence form.
                builder.setMessage(message);
                builder.setShowCancelButton(false);
                FreeChatConfirmDialog dialog = builder.build();
                transaction.add(dialog, FreeChatConfirmDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    public static void postEmptyEvent() {
        // Posts a new ConfirmDialog with no text and no listeners; no context is involved.
        AppEventBus.getInstance().post(new ConfirmDialog());
    }

    public static void showOptionsDialog(Activity activity) {
        if (activity instanceof  BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity.isAlive()) {
                FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
                transaction.add(new InfoDialog(), InfoDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    public static void showForceUpdateDialog(String message, long startTime, long endTime) {
        UnderMaintenanceDialog dialog = UnderMaintenanceDialog.newInstance(message, startTime, endTime);
        // Confirm restarts the app through AppUtils.restartApp(false); cancel kills this process
        // and then calls System.exit(1).
        dialog.setConfirmListener(view -> AppUtils.restartApp(false));
        dialog.setCancelListener(view -> {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        });
        // Posted without any context or liveness check, so it can be raised from code that holds
        // no activity.
        AppEventBus.getInstance().post(dialog);
    }

    public static void showPromptDialog(Context context, String mess, View.OnClickListener ok) {
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            // Unlike most methods here, there is no isAlive() check, and the tag is the fully
            // qualified name from getName() rather than the simple name.
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            ErrorDialog errorDialog;
            errorDialog = ErrorDialog.newInstance(mess);
            errorDialog.setOkListener(ok);
            transaction.add(errorDialog, ErrorDialog.class.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    /** Shows formatted text (e.g. from AppUtils.fromHtmlText) as its plain text. */
    public static void showPromptDialogWithoutOk(Context context, CharSequence mess) {
        // A null mess is passed on as null instead of throwing.
        showPromptDialogWithoutOk(context, mess == null ? null : mess.toString());
    }

    public static void showPromptDialogWithoutOk(Context context, String mess) {
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            ErrorDialog errorDialog;
            errorDialog = ErrorDialog.newInstance(mess);
            // The flag is written into the dialog's own argument bundle before the fragment is
            // added; if newInstance set no arguments, the step is skipped.
            if (errorDialog.getArguments() != null) {
                errorDialog.getArguments().putBoolean("ARG_WITH_OK_BTN", false);
            }
            // The back key and outside touches cannot dismiss this dialog.
            errorDialog.setCancelable(false);
            transaction.add(errorDialog, ErrorDialog.class.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    public static void showUserDialog(FragmentActivity activity, FeedUser user) {
        // Accepts any FragmentActivity and checks neither its type nor its liveness before
        // committing.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(TestModeDialog.newInstance(user), TestModeDialog.class.getName());
        transaction.commitAllowingStateLoss();
    }

    /** The match dialog with the member matched (user id, inbox user id, photo). */
    public static void showDialogWithCancel(Context context, int userId, int inboxUserId, String avatar, MatchDialog.DismissCallback dismissCallback) {
        // Through showPickerDialog, the three values fill MatchDialog.newInstance's minDay, maxDay
        // and title positions.
        showPickerDialog(context, userId, inboxUserId, avatar, dismissCallback);
    }

    /** A message the member can only close (no network, for example), tagged as an ErrorDialog. */
    public static void showEmptyDialog(Context context, String message) {
        // Goes through showPromptDialogWithoutOk, so the dialog is not cancelable and the
        // isAlive() check is skipped.
        showPromptDialogWithoutOk(context, message);
    }

    /** An error with a retry and a close choice. */
    public static void showErrorDialog(Context context, String title, String message, View.OnClickListener retry, View.OnClickListener close) {
        // Retry becomes the RetryDialog's retry listener and close becomes its cancel listener.
        showTwoButtonDialog(context, title, message, retry, close);
    }

    /** The report reasons to pick from; the pick goes to the listener. */
    public static void showFlagOptionDialog(Context context, FlagOptionDialog.OptionListener listener) {
        // The dialog inherits the ConfirmDialog2 tag used by showChoiceDialog.
        showChoiceDialog(context, listener);
    }

    /** The member has too few coins for the action (the cause): the get-coins dialog is queued. */
    public static void showNotEnoughCoinsDialog(Context context, String cause) {
        // Contexts that are not an Activity are ignored, and postAlertMessage then also requires a
        // live BaseActivity before posting.
        if (context instanceof Activity) {
            postAlertMessage((Activity) context, cause);
        }
    }
}
