/*
 * Base class for the app's fragments. runWithActivity guards activity work, running an action only
 * while the fragment is added and has an activity. The class owns a CompositeDisposable that
 * onDestroy disposes. onCreateView delegates to the abstract createView and turns out-of-memory
 * and inflation errors into a logged null view. Shared flows for flagging and blocking members
 * cast the host to BaseActivity to drive its loading indicator and its block calls. Several empty
 * hooks let subclasses react to saves.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.EuropianMingle.R;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity;
import com.mingle.twine.activities.PlusActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.utils.Analytics;
import com.uber.autodispose.AutoDispose;

import common.lib.core.utils.CollectionUtils;

import io.reactivex.disposables.CompositeDisposable;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BaseFragment extends Fragment {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public interface ActivityAction {
        void run(FragmentActivity activity);
    }

    /**
     * When the fragment is detached the action is skipped silently, so callers get no signal that
     * nothing ran.
     */
    protected void runWithActivity(ActivityAction action) {
        if (isAdded() && getActivity() != null) {
            action.run(getActivity());
        }
    }

    /**
     * A disposed CompositeDisposable stays disposed, so anything passed to addDisposable
     * afterwards is disposed as soon as it is added.
     */
    public void disposeAll() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Only hides the host's loading indicator, and only when the host is a BaseActivity.
     */
    public void resetSession() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // On OutOfMemoryError or InflateException the error is recorded in Crashlytics, memory is
        // freed and null is returned, so the fragment shows no view. Any other exception
        // propagates.
        try {
            return createView(inflater, parent, savedInstanceState);
        } catch (OutOfMemoryError | InflateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            AppUtils.freeMemory();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Logs the flag reason, using "none" when message is null, shows the loader and sends the flag
     * request. The subscription is bound to ON_DESTROY through AutoDispose, so a destroyed
     * fragment stops receiving the result.
     */
    public void flagUser(FeedUser feedUser, String message) {
        runWithActivity(activity -> {
            Analytics.FlurryTracker.logFlag(message != null ? message : "none");
            ((BaseActivity) activity).showLoading(true);
            TwineRepository.getInstance()
                    .flagUser(feedUser.getId(), message)
                    .as(
                            AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                    )
                    .subscribe(() -> {
                        ((BaseActivity) activity).hideLoading();
                        // On success the session is updated from this member and the member is
                        // removed from the feed, then a toast is shown with an 80 dp value
                        // converted to pixels.
                        UserSession.getInstance().updateFromFeedUser(feedUser);
                        UserSessionManager.getInstance().removeFeedUser(feedUser);
                        DialogHelper.showToast(activity, getString(R.string.tw_flag_success),
                                DisplayUtils.dpToPx(activity, 80), Toast.LENGTH_SHORT);
                    }, e -> {
                        ((BaseActivity) activity).hideLoading();
                        // An HttpException that carries a response goes to showReportError with
                        // its error body, and one without a response shows nothing. Any other
                        // error shows a generic report-failed prompt.
                        if (e instanceof HttpException) {
                            Response response = ((HttpException) e).response();
                            if (response != null) {
                                showReportError(response.errorBody(), feedUser);
                            }
                        } else {
                            DialogHelper.showPromptDialog(activity, getString(R.string.tw_report_failed), null);
                        }
                    });
        });
    }

    public void showReportError(ResponseBody errorBody, FeedUser feedUser) {
        runWithActivity(activity -> UserSessionManager.getInstance().handleFlagError(activity, errorBody, feedUser));
    }

    /**
     * Returns quietly when there is no logged-in user or no feedUser. A member already in the
     * blocked ids gets an unblock confirmation that unblocks on both the app side and the inbox
     * side. Any other member gets a block confirmation.
     */
    public void toggleBlockUser(FeedUser feedUser) {
        runWithActivity(activity -> {
            User currentUser = UserSession.getInstance().getCurrentUser();
            if (currentUser == null || feedUser == null) {
                return;
            }
            if (CollectionUtils.contains(currentUser.getBlockedUserIds(), feedUser.getId())) {
                DialogHelper.showConfirmDialog(activity,
                        "",
                        getString(R.string.tw_confirm_unblock_user), v -> {
                            if (feedUser != null) {
                                BaseActivity baseActivity = (BaseActivity) activity;
                                baseActivity.unblockUser(feedUser.getId());
                                baseActivity.unblockInboxUser(feedUser.getId(), feedUser.getInboxUserId());
                            }

                        }, null);
            } else {
                DialogHelper.showConfirmDialog(activity, "",
                        getString(R.string.tw_confirm_block_user), v -> {
                            // When an inbox conversation with the member exists, a single call
                            // blocks with that conversation. Otherwise the member is blocked on
                            // the app side and the inbox side in two calls.
                            InboxService inboxService = ((TwineApplication) activity.getApplication()).getInboxService();
                            if (feedUser != null && inboxService.findConversation(feedUser.getInboxUserId()) != null) {
                                ((BaseActivity) activity).blockUserWithConversation(feedUser.getId(), feedUser.getInboxUserId());
                            } else {
                                if (feedUser != null) {
                                    BaseActivity baseActivity = (BaseActivity) activity;
                                    baseActivity.blockUser(feedUser.getId(), feedUser.getInboxUserId());
                                    baseActivity.blockInboxUser(feedUser.getId(), feedUser.getInboxUserId());
                                }

                            }
                        }, null);
            }
        });
    }

    public void setLoading(boolean loading) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading(loading);
        }
    }

    /** The login forms' names for showing and hiding the host's loading indicator. */
    public void displayLoading(boolean loading) {
        setLoading(loading);
    }

    /**
     * Same effect as resetSession.
     */
    public void hideLoading() {
        resetSession();
    }

    /** Opens the chat with the given member. */
    protected void startMessaging(int targetUserId, boolean targetVerified) {
        startActivity(com.mingle.twine.activities.InboxConversationActivity.createTargetIntent(
                getContext(), targetUserId, 0, null, null, targetVerified));
    }

    /** How a save of the member's settings ended; screens that save settings hear it. */
    protected void onUserSettingSaved(boolean success, String errorMessage) {
    }

    /**
     * Empty hooks, so subclasses override only the ones they need.
     */
    protected void onProfileSaved(boolean success, String errorMessage) {
    }

    protected void onCounterSaved(boolean success, String errorMessage) {
    }

    protected void onPreferenceSaved(boolean success, String errorMessage) {
    }

    /**
     * Opens PlusActivity with stat, then logs the event through Analytics.
     */
    protected void startPlusActivity(String stat) {
        startActivity(PlusActivity.createIntent(getContext(), stat));
        Analytics.FlurryTracker.logCheckInstanceMsg(true);
    }
}
