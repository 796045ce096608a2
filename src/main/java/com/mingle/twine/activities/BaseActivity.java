/*
 * Base activity that screens extend to share ads, progress dialogs, permissions, camera and media
 * upload, in-app notifications, and member actions such as like, say-hi, remind, block, unblock
 * and report. onCreate runs the subclass's initViews and registers with the default EventBus, the
 * connectivity listener and a lifecycle-bound local broadcast receiver. It also marks the screen
 * as the application's current activity; onDestroy clears that, unregisters from the bus and
 * clears the disposables. The resumed flag is set in onResume and cleared in onPause, and many
 * event handlers check it so that only the visible screen shows top sheets and dialogs. Network
 * calls are RxJava streams bound to ON_DESTROY through AutoDispose. Member actions change local
 * state before the request and undo it in the error branch.
 */
package com.mingle.twine.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.BannerView;
import com.appodeal.ads.InterstitialCallbacks;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.InboxNullEvent;
import com.mingle.inbox.model.eventbus.net.InboxCreateUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxLeaveConversationEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.response.CreateUserResponse;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.fragments.LocationDialogFragment;
import com.mingle.twine.fragments.ProfileDialogFragment;
import com.mingle.twine.dialogs.AdCountdownDialog;
import com.mingle.twine.dialogs.ErrorDialog;
import com.mingle.twine.dialogs.FeedbackDialog;
import com.mingle.twine.fragments.dialogs.PaymentCompletedEvent;
import com.mingle.twine.dialogs.PlusReturnEvent;
import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.LocalReceiverLifecycleAware;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.BannedEvent;
import com.mingle.twine.models.eventbus.BlockUserEvent;
import com.mingle.twine.models.eventbus.FeedUserChangeEvent;
import com.mingle.twine.models.eventbus.InteractedUserEvent;
import com.mingle.twine.models.eventbus.LeaveConversationEvent;
import com.mingle.twine.models.eventbus.NewFanNotificationEvent;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;
import com.mingle.twine.models.eventbus.ReceivedHiEvent;
import com.mingle.twine.models.eventbus.UnblockUserEvent;
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.models.eventbus.VerificationPhotoEvent;
import com.mingle.twine.models.requests.Media;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.models.response.VerificationResult;
import com.mingle.twine.net.AdShowingService;
import com.mingle.twine.net.api.Marker;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.utils.AdsHelper;
import com.mingle.twine.utils.Analytics;
import com.mingle.twine.utils.AppEventBus;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.ConnectivityUtil;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.FeedbackPrefs;
import com.mingle.twine.utils.ImagePreloader;
import com.mingle.twine.utils.LocaleHelper;
import com.mingle.twine.utils.LocationHelper;
import com.mingle.twine.utils.Optional;
import com.mingle.twine.utils.RxHelper;
import com.mingle.twine.utils.UrlUtils;
import com.mingle.twine.utils.UserSessionManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import core.common.lib.utils.ArrayUtils;
import shared.core.common.utils.ErrorLogger;
import core.common.lib.utils.PlayServicesUtils;
import shared.core.common.utils.PreferenceUtils;
import core.common.lib.utils.date.DateParser;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * Subclasses supply initViews and may override isAdDisabled; the banner, interstitial and
 * ad-loading methods check it first and return early when it is true.
 */
@SuppressLint("Registered")
public abstract class BaseActivity extends AppCompatActivity implements Marker, ConnectivityUtil.ConnectivityListener {

    /**
     * Looked up by R.id.adView in initAds and again in onResume while still null; it stays null on
     * layouts without that view, and banner show and hide then leave the view alone.
     */
    protected BannerView bannerView;
    /**
     * True between onResume and onPause; handlers for hi, fan, match, banned, verification and
     * inbox events return early while it is false, and dismissProgress and showProgressIfActive
     * depend on it too.
     */
    protected boolean resumed = false;
    /**
     * Passed as the third argument to LocationDialogFragment.newInstance each time
     * showLocationDialog builds the dialog; set through setSheetFlag.
     */
    protected boolean sheetFlag = false;
    /**
     * Holds the most recent location dialog added by showLocationDialog; each call replaces it
     * with a new instance.
     */
    protected LocationDialogFragment dialogFragment;
    /**
     * Request code used by openCamera. onActivityResult treats only 3002 as a camera result, so
     * after setRequestCode changes it, the photo or video result is left to the target fragment or
     * a subclass. A value of 0 makes openCamera fall back to 3002.
     */
    public int cameraRequestCode = 3002;
    /**
     * When non-null, openCamera starts the camera from this fragment, so the result is delivered
     * to the fragment instead of this activity.
     */
    public Fragment targetFragment = null;
    /**
     * Remembers whether the banner was last shown or hidden, so that onResume can restore the same
     * state after the screen comes back.
     */
    private boolean adShown;
    /**
     * Created once, lazily, by showProgress or showProgressIfActive; the cancelable argument only
     * applies at creation, because hideProgress and dismissProgress set it to true before
     * dismissing.
     */
    private ProgressDialog progressDialog;
    /**
     * Camera arguments kept across the runtime permission request, so that the request-code-1
     * permission result can open the camera with the same values.
     */
    private int pendingCameraType = 0;
    private boolean pendingAutoDelete = false;
    /**
     * Last match notice handled; onEvent compares a new match event against it field by field to
     * drop an immediate repeat.
     */
    private NewMatchedNotificationEvent lastMatchedEvent;
    /**
     * Filled through addDisposable and cleared in onDestroy; clear rather than dispose leaves the
     * container usable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set while a delayed notice dialog is scheduled, so that repeated calls to
     * scheduleNoticeDialog within the 3-second delay post only one runnable.
     */
    private boolean hiRequestPending;
    /**
     * Guards the say-hi limit prompt: compareAndSet lets only the first blocked attempt show it,
     * and scheduleHiLimitReset clears it again after 3 seconds.
     */
    private AtomicBoolean hiLimitNotified = new AtomicBoolean(false);
    /**
     * Registered in onCreate through LocalReceiverLifecycleAware for two actions, so it only
     * receives broadcasts while that lifecycle observer keeps it registered.
     */
    private BroadcastReceiver systemMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared case-insensitively, and a null intent or null extras are
            // ignored.
            if (intent != null && ("NOTIFY_NEW_SYSTEM_MESSAGE".equalsIgnoreCase(intent.getAction()))) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String message = extras.getString("message");
                    String type = extras.getString("n_type");
                    if (!TextUtils.isEmpty(message)) {
                        // A power_account message does not show its text; it triggers
                        // refreshPowerAccount instead, while every other type with non-empty text
                        // shows a top sheet with the system-message icon.
                        if ("power_account".equalsIgnoreCase(type)) {
                            refreshPowerAccount();
                        } else {
                            TopSheetDialog.show(message, R.drawable.tw_in_app_system_message_icon, null);
                        }
                    }
                }
            } else if (intent != null && "NOTIFY_MEDIA_REJECTED".equalsIgnoreCase(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String message = extras.getString("message");
                    if (!TextUtils.isEmpty(message)) {
                        TopSheetDialog.show(message, R.drawable.media_rejected, null);
                    }
                }
            }
        }
    };

    /**
     * Confirmation dialog shown after camera or other permissions were refused; the positive
     * action opens this app's system settings page and the negative action does nothing.
     */
    private void showPermissionRationale() {
        DialogHelper.showConfirmDialog(this, "", getString(R.string.tw_recommend_user_allow_permissions), view -> {
            AppUtils.openAppSettings(this);
        }, view -> {
        });
    }

    /**
     * After 3 seconds the limit flag is cleared, so a later blocked say-hi can show the prompt
     * again; the timer is bound to ON_DESTROY and is disposed with the screen.
     */
    private void scheduleHiLimitReset() {
        Single.timer(3L, TimeUnit.SECONDS)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(aLong -> hiLimitNotified.set(false));
    }

    /**
     * Non-cancelable countdown dialog started with 3000 ms, used in place of the ad service when
     * it cannot be started.
     */
    private void showLoadingDialog() {
        AdCountdownDialog fragment = AdCountdownDialog.newInstance(3000L);
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), AdCountdownDialog.class.getName());
    }

    /**
     * Decides off the main thread whether an interstitial is due. The user must have an expired
     * power account with interstitials enabled, an account at least the minimum number of hours
     * old, at least the interval since the last ad, and at least the minimum page views. A cached
     * interstitial must also be loaded. If all of these hold, the ad path is taken on the main
     * thread.
     */
    private void maybeShowInterstitial(int pageView) {
        if (isAdDisabled())
            return;
        // The callable reads the session user and preferences on the io scheduler; its boolean
        // result is observed on the main thread.
        io.reactivex.Maybe.fromCallable(() -> {
                    User currentUser = UserSession.getInstance().getCurrentUser();
                    if (currentUser != null && currentUser.isPowerAccountExpired() && currentUser.getChannelSettings().isInterstitialEnabled()) {
                        long nowTime = Calendar.getInstance().getTime().getTime();
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                        // The first time through, the last-shown time is seeded with now. With an
                        // interval of 2 hours, (now - now) / 3600000 = 0, which is less than 2, so
                        // no ad is shown until two hours after that first check.
                        if (!preferences.contains("PREF_KEY_TIME_SHOWED_INTERSTITIAL_ADS")) {
                            PreferenceUtils.putLong(this, "PREF_KEY_TIME_SHOWED_INTERSTITIAL_ADS", nowTime);
                        }
                        long lastShowedTime = PreferenceUtils.getLong(this, "PREF_KEY_TIME_SHOWED_INTERSTITIAL_ADS", nowTime);
                        // A user with an empty creation date never gets an interstitial from this
                        // check.
                        if (!TextUtils.isEmpty(currentUser.getCreatedAt())) {
                            Date createDate = DateParser.parseDate(currentUser.getCreatedAt(), "");
                            // An unparseable creation date becomes 0, so the account age is
                            // counted from the epoch and the minimum-hours check passes.
                            long createTime = createDate != null ? createDate.getTime() : 0;
                            // Integer division counts whole hours: an account created 90 minutes
                            // ago gives 5400000 / 3600000 = 1, which fails a minimum of 2.
                            if ((nowTime - createTime) / 3600000L >= currentUser.getChannelSettings().getInterstitialMinHours()) {
                                // The whole-hour gap since the last ad, the page-view count passed
                                // in, the enabled flags and a loaded interstitial must all hold at
                                // once; failing any one of them returns false.
                                if ((int) ((nowTime - lastShowedTime) / 3600000L) >= currentUser.getChannelSettings().getInterstitialIntervalHours()
                                        && pageView >= currentUser.getChannelSettings().getInterstitialMinPageViews()
                                        && currentUser.getChannelSettings().isInterstitialEnabled()
                                        && isAdEnabled()
                                        && Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                    return false;
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(isAdShowing -> {
                    // On Android M and above without overlay permission, only the countdown dialog
                    // is shown. Otherwise AdShowingService is started unless the application is
                    // reloading the user. If startService throws IllegalStateException, which
                    // Android does when a background app starts a service, the countdown dialog is
                    // shown instead.
                    if (isAdShowing) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(currentActivity())) {
                            showLoadingDialog();
                        } else if (!TwineApplication.getInstance().isReloadingUser()) {
                            try {
                                startService(new Intent(currentActivity(), AdShowingService.class));
                            } catch (IllegalStateException e) {
                                showLoadingDialog();
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing until Appodeal reports the banner as initialized. Once it does, adShown is set
     * even when there is no banner view, so a later onResume that finds the view will show it.
     */
    public void showBanner() {
        if (isAdDisabled())
            return;
        if (Appodeal.isInitialized(Appodeal.BANNER)) {
            adShown = true;
            if (bannerView != null) {
                bannerView.setVisibility(View.VISIBLE);
                Appodeal.show(this, Appodeal.BANNER_VIEW);
            }
        }
    }

    /**
     * Adds the feedback dialog with commitAllowingStateLoss, so the call does not throw if it runs
     * after the state was saved, for example from the delayed runnable in scheduleNoticeDialog.
     */
    protected void showNoticeDialog() {
        FeedbackDialog feedbackDialog = new FeedbackDialog();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(feedbackDialog, null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Makes this screen the current activity before posting the event, so whatever handles
     * PlusReturnEvent sees this screen as current.
     */
    public void refreshPowerAccount() {
        TwineApplication.getInstance().setCurrentActivity(this);
        AppEventBus.getInstance().post(new PlusReturnEvent());
    }

    /**
     * Adds the profile dialog without a back-stack entry; cancelling it runs onUploadClicked,
     * which either warns about a running upload or opens the profile screen.
     */
    public void showFeedbackSheet() {
        ProfileDialogFragment profileDialogFragment = new ProfileDialogFragment();
        profileDialogFragment.setCancelListener(view -> onUploadClicked());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(profileDialogFragment, ProfileDialogFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Set target fragment other than this activity for running in activity result.
     *
     * @param fragment target fragment.
     */
    public void setTargetFragment(Fragment fragment) {
        targetFragment = fragment;
    }

    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        // On API 21 to 25 the locale is written into the override configuration before super
        // applies it; other versions rely on the wrapped base context from attachBaseContext.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            LocaleHelper.updateConfiguration(this, configuration);
        }
        super.applyOverrideConfiguration(configuration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every screen's resources resolve through the locale-wrapped context, so strings follow
        // the app's chosen language rather than only the system one.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    /**
     * Returns at once while finishing; any Throwable from creating or showing the dialog is
     * printed instead of crashing.
     */
    public void showProgress(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        try {
            // Reuses the existing dialog, so cancelable only takes effect on the first call that
            // creates it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
                progressDialog.setCancelable(cancelable);
            }
            progressDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setRequestCode(int code) {
        cameraRequestCode = code;
    }

    /**
     * Reads the session user on the io scheduler and decides on the main thread. With no user or
     * settings, nothing changes. An active power account or disabled banners hide the banner.
     * Without a banner view, nothing happens. Otherwise the banner shows only once the account is
     * at least the minimum number of hours old: created 5 hours ago with a minimum of 6 gives 5 <
     * 6 and hides it.
     */
    protected void updateBannerState() {
        io.reactivex.Maybe.fromCallable(() -> UserSession.getInstance().getCurrentUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(user -> {
                    if (user != null && user.getChannelSettings() != null) {
                        if (!user.isPowerAccountExpired()) {
                            hideBanner();

                        } else {
                            if (!user.getChannelSettings().isBannerEnabled()) {
                                hideBanner();
                                return;
                            }
                            if (bannerView != null) {

                                if (user.getChannelSettings().isBannerEnabled()
                                        && !TextUtils.isEmpty(user.getCreatedAt())) {
                                    long nowTime = Calendar.getInstance().getTime().getTime();

                                    long createTime = 0;
                                    if (TextUtils.isEmpty(user.getCreatedAt())) {
                                        hideBanner();
                                    } else {
                                        Date createDate = DateParser.parseDate(user.getCreatedAt(), "");
                                        // An unparseable creation date becomes 0, so the account
                                        // age is counted from the epoch and the banner is shown.
                                        createTime = createDate != null ? createDate.getTime() : 0;
                                        if ((nowTime - createTime) / 3600000L >= user.getChannelSettings().getBannerMinHours()
                                        ) {
                                            showBanner();
                                        } else {
                                            hideBanner();
                                        }
                                    }
                                } else {
                                    hideBanner();
                                }

                            }

                        }

                    }


                });
    }

    /**
     * Drops the view reference before the helper releases the ads, so onResume looks the view up
     * again.
     */
    protected void releaseBanner() {
        if (isAdDisabled())
            return;
        bannerView = null;
        AdsHelper.releaseAds();
    }

    /**
     * hasLocationPermission requests the permission with code 3003 when it is missing and returns
     * false, so nothing else happens on this call. With permission but location services off, the
     * location dialog is shown. With Play Services unavailable, its error dialog uses request code
     * 123, which onActivityResult answers by requesting location on RESULT_OK.
     */
    public void checkPlayServices() {

        if (hasLocationPermission()) {
            if (!PlayServicesUtils.isLocationServiceEnabled(this)) {
                showLocationDialog();
                return;
            }
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            int result = googleAPI.isGooglePlayServicesAvailable(currentActivity());
            if (result != ConnectionResult.SUCCESS) {
                googleAPI.getErrorDialog(BaseActivity.this, result, 123).show();
            } else {
                LocationHelper.getInstance().requestLocation();
            }
        }
    }


    /**
     * Unlike dismissProgress, this also works while paused; it only skips a finishing activity and
     * prints any Throwable from dismiss.
     */
    public void hideProgress() {
        if (isFinishing()) {
            return;
        }
        try {
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts once the banner is initialized; adShown is cleared even when there is no view, so
     * onResume keeps the banner hidden.
     */
    public void hideBanner() {
        if (isAdDisabled())
            return;

        if (Appodeal.isInitialized(Appodeal.BANNER)) {
            if (bannerView != null) {
                bannerView.setVisibility(View.GONE);
                Appodeal.hide(this, Appodeal.BANNER_VIEW);
            }
            adShown = false;
        }

    }

    /**
     * Only dismisses while resumed, so a request that completes after onPause leaves the dialog up
     * until something else hides it.
     */
    public void dismissProgress() {
        if (!resumed || isFinishing()) {
            return;
        }
        try {
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the session user on the io scheduler. Then, for an expired power account with
     * channel settings and outside the splash screen, it raises the page-view counter stored in
     * preferences by one. The new count goes to maybeShowInterstitial: a stored 4 becomes 5 and is
     * compared with the minimum page views.
     */
    public synchronized void incrementPageViewAndMaybeAd() {
        io.reactivex.Maybe.fromCallable(() -> UserSession.getInstance().getCurrentUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(user -> {
                    if (user != null
                            && user.isPowerAccountExpired()
                            && user.getChannelSettings() != null) {
                        // The splash screen never counts as a page view and never triggers an
                        // interstitial.
                        if (currentActivity() instanceof SplashScreenActivity) {
                            return;
                        }
                        //increase page view count
                        int pageViewCount = PreferenceUtils.getInt(this, "PREFERENCE_NUM_PAGE_VIEW_FROM_LAST_SHOWED_ADS", 0);
                        pageViewCount++;
                        PreferenceUtils.putInt(this, "PREFERENCE_NUM_PAGE_VIEW_FROM_LAST_SHOWED_ADS", pageViewCount);
                        maybeShowInterstitial(pageViewCount);
                    }
                });
    }

    /**
     * Stops any ad loading that the helper started for this activity, unless ads are disabled.
     */
    protected void cancelAdLoad() {
        if (isAdDisabled())
            return;
        AdsHelper.cancelLoading(this);
    }

    /**
     * A camera result with code 3002 uploads a video when video_path is non-empty; otherwise it
     * uploads a photo when photo_path is non-empty, and does nothing when both are empty. Code 123
     * comes from the Play Services dialog and retries location. Code 3000 posts a
     * payment-completed event.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3002 && data != null && resultCode == Activity.RESULT_OK) {
            if ((data.getStringExtra("video_path") == null || "".equalsIgnoreCase(data.getStringExtra("video_path")))) {
                if ((data.getStringExtra("photo_path") == null || "".equalsIgnoreCase(data.getStringExtra("photo_path")))) {

                } else {
                    final String path = data.getStringExtra("photo_path");
                    uploadPhoto(data.getStringExtra("file_name"), path);
                }
            } else {

                final String path = data.getStringExtra("video_path");
                uploadVideo(data.getStringExtra("file_name"), path);

            }
        } else if (requestCode == 123 && resultCode == RESULT_OK) {
            LocationHelper.getInstance().requestLocation();
        } else if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
            AppEventBus.getInstance().post(new PaymentCompletedEvent());
        }
    }

    /**
     * If super.onCreate or initViews throws OutOfMemoryError or InflateException, the error is
     * recorded and the app restarts, so the remaining registrations are skipped. MainActivity is
     * excluded from the page-view count here. Registration is guarded because the default EventBus
     * rejects a second register of the same subscriber.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initViews(savedInstanceState);
            if (!(this instanceof MainActivity)) {
                incrementPageViewAndMaybeAd();
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            ConnectivityUtil.registerListener(this);
            TwineApplication.getInstance().setCurrentActivity(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("NOTIFY_NEW_SYSTEM_MESSAGE");
            filter.addAction("NOTIFY_MEDIA_REJECTED");
            // The wrapper is added as a lifecycle observer, so the receiver's registration follows
            // the screen's lifecycle instead of needing an explicit unregister in onDestroy.
            LocalReceiverLifecycleAware localReceiverObserver = new LocalReceiverLifecycleAware(this, new LocalReceiverLifecycleAware.ReceiverWrapper(systemMessageReceiver, filter));
            getLifecycle().addObserver(localReceiverObserver);
        } catch (OutOfMemoryError | InflateException error) {
            FirebaseCrashlytics.getInstance().recordException(error);
            AppUtils.restartAppWithCleanup();
        }
    }

    /**
     * Clears the current-activity record only for this instance, unregisters from the bus and
     * clears the pending disposables before the framework destroys the screen.
     */
    @Override
    protected void onDestroy() {
        TwineApplication.getInstance().clearCurrentActivity(this);
        EventBus.getDefault().unregister(this);
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
        super.onDestroy();
    }

    /**
     * Both the photo and the blurred photo are preloaded before the top sheet opens, so it shows
     * with images ready. The listener removes itself after its first call, so the sheet opens once
     * per event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ReceivedHiEvent event) {
        if (!resumed) return;
        ImagePreloader preloader = new ImagePreloader();
        preloader.setListener(() -> {
                    TopSheetDialog.showWithBlur(event.getMessage(), event.getPhotoUrl(),
                            false, event.getBlurPhotoUrl(),
                            new ReceivedHiListener(this, event));
                    preloader.setListener(null);
                }
        );
        preloader.loadImages(this, event.getPhotoUrl(), event.getBlurPhotoUrl());
    }

    /**
     * The pending-dialog call runs with null before super, and resumed is cleared after it; from
     * then on, resume-gated handlers ignore events.
     */
    @Override
    protected void onPause() {

        TwineApplication.getInstance().showPendingDialog((FragmentActivity) null);
        super.onPause();
        resumed = false;
    }

    /**
     * Ads are set up here rather than in onCreate because initViews has already set the layout, so
     * R.id.adView can be found.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isAdEnabled()) {
            initAds();
            updateBannerState();
        }
    }

    /**
     * Each menu icon is tinted with the navigation icon color using SRC_IN, which keeps the icon's
     * shape and replaces its color; items without an icon are skipped.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        int color = ContextCompat.getColor(currentActivity(), R.color.tw_navigationIconColor);
        for (int i = 0; i < menu.size(); ++i) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
        return result;
    }

    /**
     * Code 1 belongs to startCameraWithPermissions: all grants reopen the camera with the pending
     * type and auto-delete flag, while any refusal or an empty result, as from a cancelled
     * request, shows the rationale. Code 2 only shows the rationale on refusal. Other codes, such
     * as 3003 and 4 from this class, go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        if (requestCode == 1) {
            // Request for camera, storage and record audio permission.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    openCamera(pendingCameraType, pendingAutoDelete);
                } else {
                    showPermissionRationale();
                }
            } else {
                showPermissionRationale();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (!granted) {
                    showPermissionRationale();
                }
            } else {
                showPermissionRationale();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Marks the screen resumed first. When ads are on, it finds the banner view if needed, points
     * Appodeal at it again and restores the show or hide state from adShown. The application then
     * shows any pending dialog on this screen and records it as current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (!isAdDisabled() && isAdEnabled()) {
            if (bannerView == null) {
                bannerView = findViewById(R.id.adView);
            }
            if (bannerView != null) {
                // Set again on every resume, since another screen may have pointed Appodeal at its
                // own banner view while this one was paused.
                Appodeal.setBannerViewId(R.id.adView);
            }
            if (bannerView != null) {
                if (adShown) {
                    showBanner();
                } else {
                    hideBanner();
                }
            }
        }

        TwineApplication.getInstance().showPendingDialog(this);
        TwineApplication.getInstance().setCurrentActivity(this);

    }

    /**
     * Up navigation behaves exactly like the back button, and the true return tells the framework
     * it was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Finds the banner view, installs both callback objects and initializes Appodeal. Both
     * callbacks only keep a weak reference to this screen or none at all.
     */
    protected void initAds() {
        if (isAdDisabled())
            return;
        bannerView = findViewById(R.id.adView);
        if (bannerView != null) {
            Appodeal.setBannerViewId(R.id.adView);
        }
        Appodeal.setInterstitialCallbacks(new InterstitialAdListener(this));
        Appodeal.setBannerCallbacks(new BannerAdListener(this));
        AdsHelper.initAppodeal(this);
    }

    /**
     * Read from default preferences through the application context; ads stay off until this flag
     * is stored as true.
     */
    protected boolean isAdEnabled() {
        return PreferenceUtils.getBoolean(TwineApplication.getInstance(), "com.mingle.EuropianMingle.KEY_ENABLE_AD", false);
    }

    /**
     * Returns whether we are in resumed state.
     *
     * @return <code>true</code> if running between <code>onResume()</code> and <code>onPause()</code>, <code>false
     * </code> otherwise.
     */
    public boolean isActivityResumed() {
        return resumed;
    }

    /**
     * While a media upload is running, an info dialog asks the user to wait; otherwise the profile
     * screen opens.
     */
    public void onUploadClicked() {
        if (TwineApplication.getInstance().isUploadingMedia()) {
            DialogHelper.showInfoDialog(this, "", getString(R.string.tw_setting_upload_waiting_message), null);
        } else {
            openMyProfile();
        }
    }

    /**
     * Called from onCreate right after super.onCreate and before the bus and receiver
     * registrations; the layout it sets is where initAds later looks for R.id.adView.
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * Adds a new location dialog each call, tagged with the fragment's simple class name and
     * committed allowing state loss.
     */
    protected void showLocationDialog() {
        dialogFragment = LocationDialogFragment.newInstance(false, false, sheetFlag);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, LocationDialogFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens MyProfile activity.
     */
    /** Called when the account-required dialog is closed without signing up; the screen stays as it is. */
    public void onProfileDialogCancel() {
    }

    public void openMyProfile() {
        Intent intent = new Intent(this, MyProfileActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true when the permission was missing and a request with code 4 was started, false
     * when it is already granted; the code-4 result goes to super in onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    4);
            return true;
        }

        return false;
    }

    /**
     * Shows an in-app top sheet for the newest relevant message of a conversation. It returns
     * early when paused, when there is no user, no messages or no layoutContent view, or when this
     * conversation is already open. It records the sender as a match, builds the text, stores or
     * updates the notification row, then shows the sheet.
     */
    public void showConversationNotification(InboxConversation conversation) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (!resumed
                || conversation == null
                || currentUser == null
                || conversation.getMessages() == null
                || conversation.getMessages().size() <= 0
                || findViewById(R.id.layoutContent) == null
                || (currentActivity() instanceof InboxConversationActivity &&
                ((InboxConversationActivity) currentActivity()).getConversation() != null &&
                ((InboxConversationActivity) currentActivity()).getConversation().getId() == conversation.getId())) {
            return;
        }
        ArrayList<InboxMessage> messages = conversation.getMessages();
        InboxMessage unreadMessage = null;
        String senderName = "";
        String senderPhoto = "";
        String contentText = null;


        // The primary user supplies the sender name; with no primary user, the name stays empty
        // and no match id is added.
        InboxUser inboxUser = ((TwineApplication) getApplication()).getInboxService().getPrimaryUser(conversation);

        senderName = inboxUser != null ? inboxUser.getName() : "";
        // For a sender with a non-zero inbox id, the conversation name is used as the photo when
        // present, otherwise the profile photo URL.
        if (inboxUser != null && inboxUser.getInboxUserId() != 0) {
            if (conversation.getName() != null) {
                senderPhoto = conversation.getName();
            } else if (!TextUtils.isEmpty(inboxUser.getProfilePhotoUrl())) {
                senderPhoto = inboxUser.getProfilePhotoUrl();
            }
        }

        if (inboxUser != null) {
            // add matches for received message in inbox
            if (!currentUser.isBlocked(inboxUser.getId())) {
                currentUser.addMatchId(inboxUser.getId());
                UserSession.getInstance().saveUser(currentUser);
            }
        }

        if (messages.size() > 0) {
            // Walks from the newest message backwards and stops at the first message that is
            // either not a flash message or not yet viewed, so viewed flash messages never trigger
            // a notice.
            for (int i = messages.size() - 1; i >= 0; i--) {
                InboxMessage inboxMessage = messages.get(i);
                if (inboxMessage.getFlashDuration() <= 0 || inboxMessage.getViewedAt() == 0) {
                    unreadMessage = inboxMessage;
                    break;
                }
            }
            if (unreadMessage != null) {
                // A message sent by the current user, by user id or inbox id, produces no notice.
                if (unreadMessage.getUser() != null
                        && (unreadMessage.getUser().getId() == currentUser.getId() || unreadMessage.getUser().getInboxUserId() == currentUser.getInboxUserId())) {
                    return;
                }

                //show match
                if ("You two have been matched!".equalsIgnoreCase(unreadMessage.getContent())) {
                    contentText = getString(R.string.inbox_message_you_two_have_been_matched);
                } else if (!TextUtils.isEmpty(unreadMessage.getStickerUrl()) || "giphy".equals(unreadMessage.getMessageType())) {
                    contentText = null;
                } else {
                    contentText = unreadMessage.getContent();
                }
                // Empty content takes a label in this order: photos when there is no sticker, then
                // audio, video, sticker and giphy. Each has a sent and a received form chosen by
                // the sender's inbox id. Content matching none of these stays empty.
                if (TextUtils.isEmpty(contentText)) {
                    if (TextUtils.isEmpty(unreadMessage.getStickerUrl()) && unreadMessage.getAttachedPhotos() != null && unreadMessage.getAttachedPhotos().size() != 0) {
                        if (unreadMessage.getUser() != null
                                && unreadMessage.getUser().getInboxUserId() == currentUser.getInboxUserId()) {
                            contentText = getResources().getString(R.string.inbox_conversation_message_photo_attached_sent);
                        } else {
                            contentText = getResources().getString(R.string.inbox_conversation_message_photo_attached_received);
                        }
                    } else if (unreadMessage.getAttachedAudio() != null && unreadMessage.getAttachedAudio().getUrl() != null) {
                        if (unreadMessage.getUser() != null
                                && unreadMessage.getUser().getInboxUserId() == currentUser.getInboxUserId()) {
                            contentText = getResources().getString(R.string.inbox_conversation_message_audio_attached_sent);
                        } else {
                            contentText = getResources().getString(R.string.inbox_conversation_message_audio_attached_received);
                        }
                    } else if (unreadMessage.getAttachedVideo() != null && unreadMessage.getAttachedVideo().getUrl() != null) {
                        if (unreadMessage.getUser() != null
                                && unreadMessage.getUser().getInboxUserId() == currentUser.getInboxUserId()) {
                            contentText = getResources().getString(R.string.inbox_conversation_message_video_attached_sent);
                        } else {
                            contentText = getResources().getString(R.string.inbox_conversation_message_video_attached_received);
                        }
                    } else if (!TextUtils.isEmpty(unreadMessage.getStickerUrl())) {
                        if (unreadMessage.getUser() != null
                                && unreadMessage.getUser().getInboxUserId() == currentUser.getInboxUserId()) {
                            contentText = getResources().getString(R.string.inbox_conversation_message_sticker_attached_sent);
                        } else {
                            contentText = getResources().getString(R.string.inbox_conversation_message_sticker_attached_received);
                        }
                    } else if ("giphy".equals(unreadMessage.getMessageType())) {
                        if (unreadMessage.getUser() != null
                                && unreadMessage.getUser().getInboxUserId() == currentUser.getInboxUserId()) {
                            contentText = getResources().getString(R.string.inbox_conversation_message_gif_attached_sent);
                        } else {
                            contentText = getResources().getString(R.string.inbox_conversation_message_gif_attached_received);
                        }
                    }
                } else {
                    // Non-empty text with a thumbnail is shown as a received photo, and text
                    // holding a YouTube link is shown as a received video.
                    if (!TextUtils.isEmpty(unreadMessage.getThumbnailUrl())) {
                        contentText = getResources().getString(R.string.inbox_conversation_message_photo_attached_received);
                    } else {
                        if (UrlUtils.extractYoutubeId(contentText) != null) {
                            contentText = getResources().getString(R.string.inbox_conversation_message_video_attached_received);
                        }
                    }
                }
            }

            // An existing notification for this conversation gets the new time and sender info; if
            // it was read, it becomes unread and the unread counter goes up by one. A new row also
            // raises the counter. The insert result is then passed to the top-sheet listener
            // together with the info.
            if (unreadMessage != null && unreadMessage.getUser() != null) {
                Notification notification = new Notification();
                notification.setConversationId(conversation.getId());
                notification.setUpdatedAt(System.currentTimeMillis());
                Notification.ReceivedMessageInfo info = new Notification.ReceivedMessageInfo(conversation.getId(), unreadMessage.getUser().getId(), unreadMessage.getUser().getInboxUserId(),
                        senderName, contentText, senderPhoto);
                notification.setReceivedMessageInfo(info);
                Single.just(conversation.getId())
                        .map(conversationId -> Optional.ofNullable(TwineRoomRepository.getNotification(conversationId.intValue())))
                        .flatMap(optionalNotif -> {
                            //insert if not existed already
                            if (optionalNotif.isPresent()) {
                                Notification updateNotif = optionalNotif.get();
                                updateNotif.setUpdatedAt(notification.getUpdatedAt());
                                updateNotif.setReceivedMessageInfo(new Notification.ReceivedMessageInfo(info.getConversationId(), info.getUserId(), info.getInboxUserId(),
                                        info.getName(), info.getContent(), info.getPhotoUrl()));
                                if (updateNotif.isRead()) {
                                    updateNotif.setRead(false);
                                    UserSessionManager.getInstance().incrementCounter(this);
                                }
                                return TwineRoomRepository.insertNotificationAsync(updateNotif);
                            } else {
                                UserSessionManager.getInstance().incrementCounter(this);
                                return TwineRoomRepository.insertNotificationAsync(notification);
                            }
                        })
                        .observeOn(RxHelper.SchedulerProvider2.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                .from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                        .subscribe(aLong -> {
                            TopSheetDialog.showWithContent(info.getName(), info.getContent(), info.getPhotoUrl(), false, R.drawable.tw_ic_message,
                                    new MessageNotificationListener(this, conversation, aLong, info));
                        }, ErrorLogger::logThrowable);
            }
        }
    }


    /**
     * Unlike showProgress, this shows nothing while paused or finishing and has no try block
     * around show.
     */
    public void showProgressIfActive(boolean cancelable) {
        if (resumed && !isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
                progressDialog.setCancelable(cancelable);
            }
            progressDialog.show();
        }

    }

    /**
     * Opens the conversation screen built for the given inbox user id.
     */
    public void openConversation(int inboxUserId) {
        Intent intent = InboxConversationActivity
                .createIntent(this, inboxUserId);
        startActivity(intent);
    }

    /**
     * If the current screen is a conversation with the other member, the stored notification is
     * deleted and the feedback notice may show. If the current user is the event's first party, a
     * match dialog opens and the notification is deleted. Otherwise a top sheet with the message
     * appears, and tapping it opens the profile unless that profile is already on screen.
     */
    private void handleMatch(final User user, final NewMatchedNotificationEvent event) {
        if (isMatchedInConversation(user, currentActivity(), event)) {
            TwineRoomRepository.deleteNotificationById(event.getNotificationId());
            showNoticeIfNeeded();
        } else if (event.getUserId() == user.getId() && event.getInboxUserId() == user.getInboxUserId()) {
            DialogHelper.showDialogWithCancel(this,
                    event.getOtherUserId(), event.getOtherInboxUserId(), event.getPhotoUrl(),
                    this::showNoticeIfNeeded);
            TwineRoomRepository.deleteNotificationById(event.getNotificationId());
        } else {
            showNoticeIfNeeded();
            if (!TextUtils.isEmpty(event.getMessage())) {
                TopSheetDialog.showWithContent(event.getMessage(), "", event.getPhotoUrl(), false, R.drawable.tw_in_app_matched_icon, new TopSheetDialog.TopSheetListener() {
                    @Override
                    public void onAction() {
                        boolean needOpen = true;
                        if (currentActivity() instanceof RedesignFullScreenProfileActivity &&
                                ((RedesignFullScreenProfileActivity) currentActivity()).getProfileInboxUserId() == event.getInboxUserId()
                        ) {
                            needOpen = false;
                        }
                        if (needOpen) {
                            AppUtils.openProfileWithSource(currentActivity(), event.getUserId(), "in_app_notification");
                        }
                        TwineRoomRepository.deleteNotificationById(event.getNotificationId());
                        Analytics.FlurryTracker.logNotificationClicked("matched");
                    }

                    @Override
                    public void onTimeout() {
                    }
                });
            }
        }
        // The other member is whichever side is not the current user: with user id 5 and an event
        // of userId 5 and otherUserId 9, the profile screen is updated for 9.
        int id = user.getId() == event.getUserId() ? event.getOtherUserId() : event.getUserId();
        int inboxUserId = user.getId() == event.getUserId() ? event.getOtherInboxUserId() : event.getInboxUserId();
        if (currentActivity() instanceof RedesignFullScreenProfileActivity) {
            ((RedesignFullScreenProfileActivity) currentActivity()).updateMatchState(id, inboxUserId);
        }
    }


    /**
     * Shows a non-cancelable progress dialog and asks the inbox service to update the seen time;
     * toggleBlock uses this as the blocking step when a conversation exists.
     */
    public void updateUserStatus(int userId, int inboxUserId) {
        showProgressIfActive(false);
        ((TwineApplication) getApplication()).getInboxService().updateSeenTime(userId, inboxUserId);
    }

    /**
     * On success, the id is removed from the stored blocked list if present, a toast confirms it
     * and an UnblockUserEvent with status unblock_user_success is posted. On failure, the error is
     * shown and the same event is posted with unblock_user_failed.
     */
    public void unblockUser(int userId) {
        showProgressIfActive(false);
        TwineRepository.getInstance().unblockUser(userId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        () -> {
                            dismissProgress();
                            User user = UserSession.getInstance().getCurrentUser();
                            if (ArrayUtils.contains(user.getBlockedUserIds(), userId)) {
                                user.setBlockedUserIds(ArrayUtils.remove(user.getBlockedUserIds(), userId));
                                UserSession.getInstance().saveUser(user);
                            }
                            DialogHelper.showToast(this, getString(R.string.tw_unblock_successful), DisplayUtils.dpToPx(this, 80), Toast.LENGTH_SHORT);
                            UnblockUserEvent unblockUserEvent = new UnblockUserEvent();
                            unblockUserEvent.setStatus("unblock_user_success");
                            unblockUserEvent.setUserId(userId);
                            EventBus.getDefault().post(unblockUserEvent);
                        },
                        throwable -> {
                            dismissProgress();
                            showUnblockError(throwable);
                            UnblockUserEvent unblockUserEvent = new UnblockUserEvent();
                            unblockUserEvent.setStatus("unblock_user_failed");
                            unblockUserEvent.setUserId(userId);
                            EventBus.getDefault().post(unblockUserEvent);
                        }
                );
    }

    /**
     * A fan notice shows only while resumed and only with a non-empty message; tapping it opens
     * the fans screen unless that is already current, deletes the stored notification and logs the
     * click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final NewFanNotificationEvent event) {
        if (!resumed) return;

        if (!TextUtils.isEmpty(event.getMessage())) {
            TopSheetDialog.show(event.getMessage(), R.drawable.ic_heart_filled,
                    new TopSheetDialog.TopSheetListener() {
                        @Override
                        public void onAction() {
                            if (!(currentActivity() instanceof MyFansActivity)) {
                                startActivity(MyFansActivity.createIntent(currentActivity(), "in_app_notification"));
                            }
                            TwineRoomRepository.deleteNotificationById(event.getNotificationId());
                            Analytics.FlurryTracker.logNotificationClicked("like");
                        }

                        @Override
                        public void onTimeout() {
                        }
                    });
        }
    }

    /**
     * Runs the notice dialog once, 3 seconds later, skipping it if the screen is finishing or the
     * session is restricted. The Handler binds to the calling thread's looper, so this must be
     * called from a thread with one, such as the main thread.
     */
    public void scheduleNoticeDialog() {
        if (hiRequestPending) {
            return;
        }
        hiRequestPending = true;
        new Handler().postDelayed(() -> {
            hiRequestPending = false;
            if (!isFinishing() && !UserSessionManager.getInstance().isRestricted()) {
                showNoticeDialog();
            }
        }, 3000);
    }

    /**
     * Shows the feedback dialog at once when feedback is pending and lifts the session restriction
     * that scheduleNoticeDialog checks.
     */
    public void showNoticeIfNeeded() {
        if (FeedbackPrefs.isFeedbackPending(this)) {
            showNoticeDialog();
            UserSessionManager.getInstance().setRestricted(false);
        }
    }

    /**
     * Asks the inbox service to take the member out of the conversation state; used together with
     * unblockUser.
     */
    public void updateConversationState(int userId, int inboxUserId) {
        ((TwineApplication) getApplication()).getInboxService().removeUserFromConversation(userId, inboxUserId);
    }

    /**
     * Returns this screen; code here uses it wherever the foreground activity is compared or
     * passed on.
     */
    public Activity currentActivity() {
        return this;
    }

    /**
     * Only the previous event is remembered, so the same match sent twice in a row is shown once,
     * but a sequence A, B, A shows A twice. With no signed-in user, the event is recorded and
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMatchedNotificationEvent event) {
        if (!resumed) return;
        if (lastMatchedEvent != null
                && lastMatchedEvent.getUserId() == event.getUserId()
                && lastMatchedEvent.getOtherUserId() == event.getOtherUserId()
                && lastMatchedEvent.getInboxUserId() == event.getInboxUserId()
                && lastMatchedEvent.getOtherInboxUserId() == event.getOtherInboxUserId()) {
            return;
        }
        lastMatchedEvent = event;
        final User user = UserSession.getInstance().getCurrentUser();
        // handleMatch compares the notice with the signed-in member, so none is shown without one.
        if (user == null) return;
        ImagePreloader preloader = new ImagePreloader();
        preloader.setListener(() -> {
            handleMatch(user, event);
        });
        // When both photos exist, both are preloaded; otherwise only the one that exists is
        // preloaded, and handleMatch runs from the preloader listener. With no photos at all, it
        // runs directly.
        if (user != null && !TextUtils.isEmpty(user.getProfilePhotoUrl()) && !TextUtils.isEmpty(event.getPhotoUrl())) {
            preloader.loadImages(this, user.getProfilePhotoUrl(), event.getPhotoUrl());
        } else if (user != null && !TextUtils.isEmpty(user.getProfilePhotoUrl())) {
            preloader.preloadImage(this, user.getProfilePhotoUrl());
        } else if (!TextUtils.isEmpty(event.getPhotoUrl())) {
            preloader.preloadImage(this, event.getPhotoUrl());
        } else {
            handleMatch(user, event);
        }
    }

    public void setSheetFlag(boolean flag) {
        sheetFlag = flag;
    }

    /**
     * Marks the feed user as greeted and deducts the say-hi cost before the request. The limit
     * check allows a say-hi while the count for that member is at most 10. Success adds 1 to the
     * count and posts feed, credit and interaction events. Failure refunds the credits and clears
     * the flag. A max_charm_per_receiver error adds 11, so a count of 3 becomes 14 and further
     * greetings hit the limit branch.
     */
    public void sayHi(final FeedUser user, String source) {
        if (!user.isInteractionFlagB()) {
            user.setInteractionFlagB(true);
            UserSessionManager.getInstance().removeFeedUser(user);
            UserSessionManager.getInstance().updateFeedUserInfo(user);
        }
        final User loadedUser = UserSession.getInstance().getCurrentUser();
        if (loadedUser != null && loadedUser.getSayHiCount(user.getId()) <= 10) {
            //minus
            loadedUser.setCredits(loadedUser.getCredits() - loadedUser.getChannelSettings().getCreditCosts().getSayHiCost());
            TwineRepository.getInstance().sayHi(user.getId())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                            .from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe(
                            () -> {
                                loadedUser.addSayHiCount(user.getId(), 1);
                                UserSession.getInstance().saveUser(loadedUser);
                                EventBus.getDefault().post(new FeedUserChangeEvent(user.getId(), source));
                                EventBus.getDefault().post(new UserCreditsUpdatedEvent());
                                EventBus.getDefault().post(new InteractedUserEvent(user.getId(), user.getLocation()));
                                Analytics.FlurryTracker.logSayHi(user.getId(), Analytics.FlurryTracker.screenName);
                            },
                            throwable -> {
                                //plus
                                loadedUser.setCredits(loadedUser.getCredits() + loadedUser.getChannelSettings().getCreditCosts().getSayHiCost());
                                user.setInteractionFlagB(false);
                                UserSessionManager.getInstance().removeFeedUser(user);
                                UserSessionManager.getInstance().updateFeedUserInfo(user);
                                EventBus.getDefault().post(new UserCreditsUpdatedEvent());
                                if (throwable instanceof HttpException) {
                                    ResponseBody responseBody = null;
                                    retrofit2.Response response = ((HttpException) throwable).response();
                                    if (response != null) {
                                        responseBody = response.errorBody();
                                    }
                                    BaseError baseError = TwineApplication.getInstance().getRetrofitHelper().parseError(responseBody);
                                    if (baseError != null) {
                                        // Server errors with code under_maintenance show no
                                        // prompt; other parsed errors show their message.
                                        if (!"under_maintenance".equals(baseError.getCode())) {
                                            if ("max_charm_per_receiver".equals(baseError.getCode())) {
                                                loadedUser.addSayHiCount(user.getId(), 11);
                                                UserSession.getInstance().saveUser(loadedUser);
                                            }
                                            DialogHelper.showPromptDialog(this, baseError.getMessage(), null);
                                        }
                                    }
                                }
                            }
                    );
            // Scheduled after the request starts, so a pending feedback notice appears about 3
            // seconds after the greeting.
            if (FeedbackPrefs.isFeedbackPending(this)) {
                scheduleNoticeDialog();
            }
        } else {
            // The first blocked attempt shows the limit prompt and starts the 3-second reset;
            // attempts in between show nothing.
            if (hiLimitNotified.compareAndSet(false, true)) {
                DialogHelper.showPromptDialog(this, getString(R.string.tw_say_hi_user_limit_error), null);
                scheduleHiLimitReset();
            }
        }
    }

    /**
     * Has a side effect: when fine location is missing, it requests it with code 3003 and returns
     * false, so callers must wait for the permission result.
     */
    protected boolean hasLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION}, 3003);
        return false;
    }

    /**
     * Marks feedback as pending, may schedule the notice for a favourite, and sets the like flag
     * before the request. The feed user is removed and updated so the change shows at once.
     * Success logs and posts interaction and feed-change events, while failure clears the flag and
     * refreshes the feed user.
     */
    public void likeUser(final FeedUser user, boolean isFave, final String source) {
        FeedbackPrefs.setFeedbackPending(this, true);
        if (FeedbackPrefs.isFeedbackPending(this) && isFave) {
            scheduleNoticeDialog();
        }
        user.setInteractionFlagA(true);
        UserSessionManager.getInstance().removeFeedUser(user);
        UserSessionManager.getInstance().updateFeedUserInfo(user);
        TwineRepository.getInstance().likeUser(user.getId())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        () -> {
                            Analytics.FlurryTracker.logLike(user.getId(), Analytics.FlurryTracker.screenName);
                            EventBus.getDefault().post(new InteractedUserEvent(user.getId(), user.getLocation()));
                            EventBus.getDefault().post(new FeedUserChangeEvent(user.getId(), source));
                        },
                        throwable -> {
                            user.setInteractionFlagA(false);
                            UserSessionManager.getInstance().removeFeedUser(user);
                            UserSessionManager.getInstance().updateFeedUserInfo(user);
                        }
                );
    }

    /**
     * Shows non-cancelable progress and asks the inbox service to leave; the
     * InboxLeaveConversationEvent handler dismisses it.
     */
    public void leaveConversation(int conversationId) {
        showProgressIfActive(false);
        ((TwineApplication) getApplication()).getInboxService().leaveConversation(conversationId);
    }

    /**
     * Null-result inbox events are only logged under this class's name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxNullEvent event) {
        ErrorLogger.log(BaseActivity.class.getSimpleName(), event.getMessage());
    }

    /**
     * This handler runs in the posting thread because EventBus only allows cancelEventDelivery
     * from a POSTING subscriber. Cancelling stops later subscribers from handling the same
     * create-user result. Success logs into the inbox with the returned id, refreshing the session
     * when that id changed. Failure shows an error dialog with retry and close actions.
     */
    @Subscribe
    public void onEvent(InboxCreateUserEvent event) {
        if (!resumed)
            return;
        if (event.getStatus().equalsIgnoreCase("success")) {
            CreateUserResponse response = event.getResponse();
            if (response != null && TwineApplication.getInstance().getInboxService() != null) {
                InboxService inboxService = TwineApplication.getInstance().getInboxService();
                User user = UserSession.getInstance().getCurrentUser();
                if (response.getInboxUserId() != user.getInboxUserId()) {
                    user.setInboxUserId(response.getInboxUserId());
                    TwineApplication.getInstance().refreshInboxSession();
                }
                inboxService.login(UserSessionManager.getInstance().getAuthToken(), "europianmingle", response.getInboxUserId(),
                        user.getName(), user.getPhotoThumbnail(), UserSessionManager.getInstance().getDeviceId(), LocaleHelper.getLanguage(this));
                EventBus.getDefault().cancelEventDelivery(event);
            }
        } else if (event.getStatus().equalsIgnoreCase("failed")) {
            // Retry resets the session state with 0 unless a logout is in progress; close finishes
            // this screen.
            View.OnClickListener retryListener = view -> {
                if (UserSession.getInstance().isLoggingOut()) {
                    return;
                }
                UserSessionManager.getInstance().resetState(0);
            };
            if (event.getError() != null && !TextUtils.isEmpty(event.getError().getMessage())) {
                Analytics.FlurryTracker.logBadPopup(event.getError().getMessage());
            }
            View.OnClickListener closeListener = view -> finish();
            DialogHelper.showErrorDialog(this, "", getString(R.string.tw_unknown_server_error), retryListener, closeListener);
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    /**
     * Sends a reminder to the member. The remind cost is deducted before the request and the feed
     * user is marked reminded. Success appends the member to the reminded ids, saves the user and
     * posts feed and credit events. Failure refunds the cost, clears the flag, posts a feed change
     * and shows the server message unless it is under_maintenance.
     */
    public void passUser(final FeedUser user, final String source) {
        final User loadedUser = UserSession.getInstance().getCurrentUser();
        if (loadedUser == null) {
            return;
        }
        if (!user.isReminded()) {
            user.setReminded(true);
            UserSessionManager.getInstance().removeFeedUser(user);
        }
        loadedUser.setCredits(loadedUser.getCredits() - loadedUser.getChannelSettings().getCreditCosts().getRemindCost());
        TwineRepository.getInstance().remind(user.getId())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        () -> {
                            Analytics.FlurryTracker.logReminderSent();
                            int[] currentIds = loadedUser.getReminedUserIds();
                            if (currentIds == null) {
                                currentIds = new int[1];
                            }
                            loadedUser.setReminedUserIds(ArrayUtils.add(currentIds, user.getId()));
                            UserSession.getInstance().saveUser(loadedUser);
                            EventBus.getDefault().post(new FeedUserChangeEvent(user.getId(), source));
                            EventBus.getDefault().post(new UserCreditsUpdatedEvent());
                        },
                        throwable -> {
                            loadedUser.setCredits(loadedUser.getCredits() + loadedUser.getChannelSettings().getCreditCosts().getRemindCost());
                            user.setReminded(false);
                            UserSessionManager.getInstance().removeFeedUser(user);
                            EventBus.getDefault().post(new FeedUserChangeEvent(user.getId(), source));
                            if (throwable instanceof HttpException) {
                                ResponseBody responseBody = null;
                                retrofit2.Response response = ((HttpException) throwable).response();
                                if (response != null) {
                                    responseBody = response.errorBody();
                                }
                                BaseError baseError = TwineApplication.getInstance().getRetrofitHelper().parseError(responseBody);
                                if (baseError != null) {
                                    if (!"under_maintenance".equals(baseError.getCode())) {
                                        DialogHelper.showPromptDialog(this, baseError.getMessage(), null);
                                    }
                                }
                            }
                        }
                );
        if (FeedbackPrefs.isFeedbackPending(this)) {
            scheduleNoticeDialog();
        }
    }

    /**
     * Shows non-cancelable progress and blocks the member. On success, the id is put at the front
     * of the stored blocked list, so [4, 7] blocking 9 becomes [9, 4, 7], and a repeat id is
     * skipped. The member is then hidden from the feed, the conversation's users are reloaded and
     * a BlockUserEvent with the result status is posted.
     */
    public void blockUser(final int userId, final int inboxUserId) {
        showProgressIfActive(false);
        TwineRepository.getInstance().blockUser(userId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        () -> {
                            dismissProgress();
                            User user = UserSession.getInstance().getCurrentUser();
                            if (user != null && user.getBlockedUserIds() != null) {
                                if (!ArrayUtils.contains(user.getBlockedUserIds(), userId)) {
                                    int[] ids = user.getBlockedUserIds();
                                    int[] newIds = new int[ids.length + 1];
                                    System.arraycopy(ids, 0, newIds, 1, ids.length);
                                    newIds[0] = userId;
                                    user.setBlockedUserIds(newIds);
                                    UserSession.getInstance().saveUser(user);
                                }
                            }
                            // The cached feed entry is marked not to show and saved through the
                            // session manager, so feeds drop the blocked member.
                            FeedUser feedUser = TwineRoomRepository.getFeedUser(String.valueOf(userId));
                            if (feedUser != null) {
                                feedUser.setShowInFeed(false);
                                UserSessionManager.getInstance().saveOrRemoveFeedUser(feedUser, false);
                            }
                            InboxConversation conversation = TwineApplication.getInstance().getInboxService().getConversationById(inboxUserId);
                            if (conversation != null) {
                                TwineApplication.getInstance().getInboxService().loadUsers(conversation.getId());
                            }
                            DialogHelper.showToast(this, getString(R.string.tw_block_successful), DisplayUtils.dpToPx(this, 80), Toast.LENGTH_SHORT);
                            BlockUserEvent event = new BlockUserEvent();
                            event.setStatus("block_user_success");
                            event.setUserId(userId);
                            event.setInboxUserId(inboxUserId);
                            EventBus.getDefault().post(event);
                        },
                        throwable -> {
                            dismissProgress();
                            if (throwable instanceof HttpException) {
                                showBlockError(((HttpException) throwable).response().errorBody());
                            } else {
                                DialogHelper.showPromptDialog(this, getString(R.string.tw_block_failed), null);
                            }
                            BlockUserEvent event = new BlockUserEvent();
                            event.setStatus("block_user_failed");
                            event.setUserId(userId);
                            event.setInboxUserId(inboxUserId);
                            EventBus.getDefault().post(event);
                        }
                );
    }

    /**
     * A successful leave that carries both user ids goes on to block the member and reload the
     * unread count. A leave for a conversation alone shows a confirmation. Both cases post
     * LeaveConversationEvent with leave_conversation_success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxLeaveConversationEvent event) {
        if (!resumed)
            return;
        dismissProgress();
        User user = UserSession.getInstance().getCurrentUser();
        if (event.getStatus().equalsIgnoreCase("success")) {
            if (event.getUserId() != 0 && event.getInboxUserId() != 0) {
                blockUser(event.getUserId(), event.getInboxUserId());
                updateUnreadCount(event.getUserId(), event.getInboxUserId());
            } else {
                if (event.getConversationId() != 0) {
                    DialogHelper.showInfoDialog(this, "", getString(R.string.tw_inbox_leave_conversation_success), null);
                }
            }
            LeaveConversationEvent leaveConversationEvent = new LeaveConversationEvent();
            leaveConversationEvent.setStatus("leave_conversation_success");
            leaveConversationEvent.setConversationId(event.getConversationId());
            EventBus.getDefault().post(leaveConversationEvent);
        } else if (event.getStatus().equalsIgnoreCase("failed")) {
            if (event.getUserId() != 0 && event.getInboxUserId() != 0) {

                // A failed block-by-leave shows an error only when the member is not already in
                // the blocked list; the generic server error is used when the event carries a
                // message.
                if (!ArrayUtils.contains(user.getBlockedUserIds(),
                        event.getUserId())) {
                    String message = null;
                    if (event.getError() != null && !TextUtils.isEmpty(event.getError().getMessage())) {
                        message = getString(R.string.tw_unknown_server_error);
                        Analytics.FlurryTracker.logBadPopup(event.getError().getMessage());
                    } else {
                        message = getString(R.string.tw_block_failed);
                    }
                    DialogHelper.showPromptDialog(this, message, null);
                }
            } else {
                if (event.getConversationId() != 0) {
                    DialogHelper.showPromptDialog(this, getString(R.string.tw_inbox_leave_conversation_failed), null);
                    LeaveConversationEvent leaveConversationEvent = new LeaveConversationEvent();
                    leaveConversationEvent.setStatus("leave_conversation_failed");
                    leaveConversationEvent.setConversationId(event.getConversationId());
                    EventBus.getDefault().post(leaveConversationEvent);
                }

            }
        }
    }

    /**
     * Opens the camera.
     *
     * @param type        camera type.
     * @param autoDeleted enable disable AutoDelete.
     */
    public void openCamera(int type, boolean autoDeleted) {
        // Records the type and flag as pending, then starts CameraActivity with them. A target
        // fragment receives the result; otherwise this activity uses cameraRequestCode, or 3002
        // when that is 0.
        Intent cameraIntent = new Intent(this, CameraActivity.class);
        cameraIntent.putExtra("CAMERA_TYPE", type);
        cameraIntent.putExtra("ENABLE_AUTO_DELETE", autoDeleted);
        pendingCameraType = type;
        pendingAutoDelete = autoDeleted;
        if (targetFragment != null) {
            targetFragment.startActivityForResult(cameraIntent, cameraRequestCode);
        } else {
            if (cameraRequestCode != 0) {
                startActivityForResult(cameraIntent, cameraRequestCode);
            } else {
                startActivityForResult(cameraIntent, 3002);
            }
        }
    }

    /**
     * Starts the camera, requesting the missing permissions first.
     *
     * @param enableAutoDelete enable/disable AutoDelete.
     */
    public void startCamera(boolean enableAutoDelete) {
        // Starts the camera with type 0 through the permission check.
        startCameraWithPermissions(0, enableAutoDelete);

    }

    /**
     * The stored city name is preferred as the media location; when it is empty, the country name
     * is used even if that is empty too.
     */
    public void uploadVideo(String fileName, String path) {

        Media media = new Media(this);
        String countryName = PreferenceUtils.getString(this, "com.mingle.EuropianMingle.KEY_COUNTRY_NAME", "");
        String cityName = PreferenceUtils.getString(this, "com.mingle.EuropianMingle.KEY_LOCATION_NAME", "");
        if (cityName != null && !TextUtils.isEmpty(cityName)) {
            media.setLocation(cityName);
        } else {
            media.setLocation(countryName);
        }

        media.setFileName(fileName);
        UserSessionManager.getInstance().uploadVideo(media, path);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onEvent(InboxMessageCreatedEvent event) {
        // Skipped on the main screen while it shows the inbox. The conversation lookup runs
        // without subscribeOn, so it runs on the posting thread, which is the main thread for this
        // MAIN subscriber. The resumed check happens inside showConversationNotification.
        if (this instanceof MainActivity && ((MainActivity) this).isShowingInbox()) {
            return;
        }
        Single.fromCallable(() -> TwineApplication.getInstance().getInboxService().findConversation(event.getConversationId()))
                .observeOn(RxHelper.SchedulerProvider2.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::showConversationNotification);
    }

    /**
     * Shows the banned message with the support address; its action sends the user to the home
     * screen and finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BannedEvent event) {
        if (!resumed)
            return;
        ErrorLogger.log(BaseActivity.class.getSimpleName(), getString(R.string.tw_banned));
        DialogHelper.showCancelableInfoDialog(currentActivity(), getString(R.string.tw_banned),
                getString(R.string.tw_support_email), view -> {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                    finish();
                }, false);
    }

    /**
     * Runs whether or not the screen is resumed, so a renewed power account hides the banner on
     * every registered screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPowerAccountUpdatedEvent event) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && !user.isPowerAccountExpired()) {
            hideBanner();
        }
    }

    /**
     * Verification notices show only while resumed and only with a result; the icon depends on
     * whether the photo was approved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VerificationPhotoEvent event) {
        if (resumed) {
            VerificationResult result = event.getResult();
            if (result != null) {
                int drawableId = result.isApproved() ? R.drawable.verify_photo_approved_noti : R.drawable.verify_photo_rejected_noti;
                TopSheetDialog.show(event.getMessage(), drawableId, null);
            }
        }
    }

    /**
     * True only when the given screen is a conversation whose users include the event's other
     * inbox user. The current user's own entry is skipped, and null users are ignored.
     */
    private boolean isMatchedInConversation(User user, Context activity, NewMatchedNotificationEvent event) {
        if (activity instanceof InboxConversationActivity &&
                event != null && user != null) {
            InboxConversationActivity conversationActivity = ((InboxConversationActivity) activity);
            int myInboxUserId = user.getInboxUserId();
            int otherInboxUserId = event.getOtherInboxUserId();
            if (conversationActivity.getConversation() != null
                    && conversationActivity.getConversation().getUsers() != null) {
                for (InboxUser inboxUser : conversationActivity.getConversation().getUsers()) {
                    if (inboxUser != null) {
                        if (inboxUser.getInboxUserId() == myInboxUserId) {
                            continue;
                        }
                        if (otherInboxUserId == inboxUser.getInboxUserId()) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Lets subclasses tie their own subscriptions to this screen; onDestroy clears them all.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Marks feedback as pending, then likes the member only when a user is signed in and the like
     * flag is not yet set, so repeated taps do not send a second like.
     */
    public void interactWithUser(final FeedUser user, boolean isFave, final String source) {
        if (user != null) {
            FeedbackPrefs.setFeedbackPending(this, true);


            final User myUser = UserSession.getInstance().getCurrentUser();
            if (myUser != null) {
                if (!user.isInteractionFlagA()) {
                    likeUser(user, isFave, source);
                }
            }
        }
    }

    /**
     * Asks the inbox service to reload the message page for the member; used after blocking.
     */
    public void updateUnreadCount(int userId, int inboxUserId) {
        ((TwineApplication) getApplication()).getInboxService().loadMessagePage(userId, inboxUserId);
    }

    /**
     * Shows the server's parsed message, or the generic server error when it is empty.
     */
    private void showBlockError(ResponseBody responseBody) {
        String message = ((TwineApplication) getApplication()).getRetrofitHelper().parseErrorMessage(responseBody);
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.tw_unknown_server_error);
        }
        DialogHelper.showPromptDialog(this, message, null);
    }

    /**
     * For HTTP errors, it shows the parsed server message, falling back to the already-unblocked
     * text when empty. Any other error shows the generic unblock failure, and a null throwable
     * shows nothing.
     */
    public void showUnblockError(Throwable throwable) {
        if (throwable == null) return;
        String message = null;
        if (throwable instanceof HttpException) {
            retrofit2.Response responseBody = ((HttpException) throwable).response();
            if (responseBody != null) {
                message = ((TwineApplication) getApplication()).getRetrofitHelper().parseErrorMessage(responseBody.errorBody());
            }
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.tw_already_unblocked_user);
            }
        } else {
            message = getString(R.string.tw_unblock_failed);
        }
        DialogHelper.showPromptDialog(this, message, null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void tintStatusBar(final ImageView imageView, final Bitmap croppedBitmap) {
        // The sample strip is as tall as a 24 dp status bar: on a 3.0-density screen,
        // applyDimension gives 72 px.
        int barHeightInDp = 24;
        int barHeightInPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, barHeightInDp, getResources().getDisplayMetrics());

        // The palette is built from the top strip only, with at most three colors and no default
        // filters, and generates asynchronously, delivering to the callback.
        final androidx.palette.graphics.Palette.Builder builder = androidx.palette.graphics.Palette.from(croppedBitmap);
        builder.maximumColorCount(3);
        builder.clearFilters();
        builder.setRegion(0, 0, croppedBitmap.getWidth() - 1, barHeightInPx);
        builder.generate(palette -> {
            int lightness = j.a.a.b.b(palette);
            boolean isColorLight;
            // The result has three cases: 2 defers to a second call given the bitmap and its
            // top-center point, 1 counts as light, and any other value as dark.
            if (lightness == 2) {
                isColorLight = j.a.a.b.a(croppedBitmap, croppedBitmap.getWidth() / 2, 0);
            } else if (lightness == 1) {
                isColorLight = true;
            } else {
                isColorLight = false;
            }
            // Default statusBar color if none is able to generate
            int fallbackColor = getWindow().getStatusBarColor();
            int statusBarColor = fallbackColor;

            final androidx.palette.graphics.Palette.Swatch swatch = j.a.a.b.a(palette);
            // Below API 23, a swatch color is applied only when the strip counts as light; the
            // image view gets an extra call when it is dark.
            if (swatch != null && (isColorLight || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                statusBarColor = j.a.a.b.a(
                        swatch.getRgb(), isColorLight, 0.075f);

                if (!isColorLight) {
                    j.a.a.d.a(imageView);
                }
            }
            // set statusBar color if found
            if (statusBarColor != getWindow().getStatusBarColor()) {
                ValueAnimator statusBarColorAnim = ValueAnimator.ofArgb(
                        getWindow().getStatusBarColor(), statusBarColor);
                statusBarColorAnim.addUpdateListener(
                        animation -> getWindow().setStatusBarColor(
                                (int) animation.getAnimatedValue()));
                statusBarColorAnim.setDuration(300L);
                statusBarColorAnim.setInterpolator(
                        j.a.a.a.a(this));
                statusBarColorAnim.start();
            }
        });
    }

    /**
     * Opens the camera.
     *
     * @param type        camera type.
     * @param autoDeleted enable disable AutoDelete.
     */
    public void startCameraWithPermissions(int type, boolean autoDeleted) {
        // Only the missing permissions among camera, write storage and record audio are requested,
        // with code 1. The auto-delete flag is stored only in that branch, since openCamera stores
        // both values itself when everything is already granted.
        pendingCameraType = type;
        List<String> permissionsToRequest = new ArrayList<>();
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }
        int writeStoragePermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        int recordAudioPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.RECORD_AUDIO);
        }
        // If any permission aren't granted yet, request them
        if (permissionsToRequest.size() > 0) {
            ActivityCompat.requestPermissions(
                    this,
                    permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                    1);
            pendingAutoDelete = autoDeleted;
        } else {
            //Permissions are granted

            if (cameraRequestCode == 0) {
                openCamera(type, autoDeleted);
            } else {
                openCamera(type, autoDeleted);
            }
        }

    }

    /**
     * Same location choice as uploadVideo: the stored location name is used when non-empty, else
     * the country name, before the session manager uploads the file.
     */
    public void uploadPhoto(String fileName, String path) {

        Media media = new Media(this);

        String countryName = PreferenceUtils.getString(this, "com.mingle.EuropianMingle.KEY_COUNTRY_NAME", "");
        String locationName = PreferenceUtils.getString(this, "com.mingle.EuropianMingle.KEY_LOCATION_NAME", "");
        if (locationName != null && !TextUtils.isEmpty(locationName)) {
            media.setLocation(locationName);
        } else {
            media.setLocation(countryName);
        }

        media.setFileName(fileName);
        UserSessionManager.getInstance().uploadPhoto(media, path);
    }

    /**
     * On reconnect, an open ErrorDialog found by its class-name tag is dismissed. On loss, the
     * no-network dialog is shown only if no fragment with that tag exists, so repeated disconnects
     * do not stack dialogs.
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName());
            if (fragment instanceof ErrorDialog) {
                ((ErrorDialog) fragment).dismissAllowingStateLoss();
            }
        } else {

            if (getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName()) != null) {
                return;
            }
            DialogHelper.showEmptyDialog(this, getString(R.string.tw_no_network));
        }
    }

    /**
     * Shows non-cancelable progress and flags the member, logging the source as none when null.
     * Success updates the session from the feed user, removes it from the feed and shows a toast.
     * An HTTP error with a response goes to reportError; other errors show the report-failed
     * prompt.
     */
    public void reportUser(final FeedUser user, String source) {
        Analytics.FlurryTracker.logFlag(source != null ? source : "none");
        showProgressIfActive(false);
        final Activity activty = this;
        TwineRepository.getInstance().flagUser(user.getId(), source)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        () -> {
                            dismissProgress();
                            UserSession.getInstance().updateFromFeedUser(user);
                            UserSessionManager.getInstance().removeFeedUser(user);
                            DialogHelper.showToast(activty, getString(R.string.tw_flag_success), DisplayUtils.dpToPx(activty, 80), Toast.LENGTH_SHORT);
                        },
                        throwable -> {
                            dismissProgress();
                            if (throwable instanceof HttpException) {
                                retrofit2.Response response = ((HttpException) throwable).response();
                                if (response != null) {
                                    reportError(response.errorBody(), user);
                                }
                            } else {
                                DialogHelper.showPromptDialog(activty, getString(R.string.tw_report_failed), null);
                            }
                        }
                );
    }

    public void reportError(ResponseBody responseBody, FeedUser user) {
        // Error handling for a failed report is left to the session manager, which receives this
        // screen, the body and the member.
        UserSessionManager.getInstance().handleFlagError(this, responseBody, user);
    }

    /**
     * A blocked member gets an unblock confirmation that unblocks and clears the conversation
     * state. Otherwise a block confirmation goes through the inbox when a conversation with the
     * member exists, and blocks directly and reloads the unread count when it does not.
     */
    public void toggleBlock(final FeedUser user) {
        final User accountUser = UserSession.getInstance().getCurrentUser();
        if (accountUser != null && user != null) {
            if (ArrayUtils.contains(accountUser.getBlockedUserIds(), user.getId())) {
                // unblock user
                DialogHelper.showConfirmDialog(this, "", getString(R.string.tw_confirm_unblock_user), view -> {
                    unblockUser(user.getId());
                    updateConversationState(user.getId(), user.getInboxUserId());
                }, (View.OnClickListener) null);
            } else {
                // block user
                DialogHelper.showConfirmDialog(this, "", getString(R.string.tw_confirm_block_user), view -> {
                    InboxConversation conversation = ((TwineApplication) getApplication()).getInboxService().getConversationById(user.getInboxUserId());
                    if (conversation != null) {
                        updateUserStatus(user.getId(), user.getInboxUserId());
                    } else {
                        blockUser(user.getId(), user.getInboxUserId());
                        updateUnreadCount(user.getId(), user.getInboxUserId());
                    }
                }, (View.OnClickListener) null);
            }
        }
    }
    /**
     * Returns false here; a subclass returns true to skip every ad method that checks it.
     */
    protected boolean isAdDisabled(){
        return false;
    }

    /**
     * Empty hook called when an interstitial closes; subclasses override it to react.
     */
    public void onAdClosed() {

    }

    public void onAdShown() {

    }

    /**
     * The callback is handed to Appodeal's static setter, so it holds the screen through a
     * WeakReference, letting a destroyed screen be collected. Shown and closed events after that
     * are dropped, and clicks are logged either way.
     */
    public static class InterstitialAdListener implements InterstitialCallbacks {

        private final WeakReference<BaseActivity> activityRef;

        InterstitialAdListener(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onInterstitialLoaded(boolean isPrecache) {

        }

        @Override
        public void onInterstitialFailedToLoad() {

        }

        @Override
        public void onInterstitialShown() {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onAdShown();
            }
        }

        @Override
        public void onInterstitialShowFailed() {

        }

        @Override
        public void onInterstitialClicked() {
            Analytics.FlurryTracker.logAdClicked("random");
        }

        @Override
        public void onInterstitialClosed() {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onAdClosed();
            }

        }

        @Override
        public void onInterstitialExpired() {

        }


    }

    /**
     * Keeps no reference to the activity; its only work is logging banner clicks.
     */
    public static class BannerAdListener implements BannerCallbacks {

        BannerAdListener(BaseActivity activity) {
        }

        @Override
        public void onBannerLoaded(int height, boolean isPrecache) {

        }

        @Override
        public void onBannerFailedToLoad() {
        }

        @Override
        public void onBannerShown() {

        }

        @Override
        public void onBannerShowFailed() {

        }

        @Override
        public void onBannerClicked() {
            Analytics.FlurryTracker.logAdClicked("random");
        }

        @Override
        public void onBannerExpired() {

        }
    }

    /** Whether the screen can still show dialogs: neither finishing nor destroyed. */
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /** Shows the progress (not cancelable) while loading, and hides it after. */
    public void showLoading(boolean loading) {
        if (loading) {
            showProgress(false);
        } else {
            hideProgress();
        }
    }

    /**
     * Same as hideProgress, so it also hides the dialog while the screen is paused.
     */
    public void hideLoading() {
        hideProgress();
    }

    /** The inbox side of blocking a member who has no conversation yet: the unread count is reloaded. */
    public void blockInboxUser(int userId, int inboxUserId) {
        updateUnreadCount(userId, inboxUserId);
    }

    /** Blocking a member one has a conversation with goes through the inbox first. */
    public void blockUserWithConversation(int userId, int inboxUserId) {
        updateUserStatus(userId, inboxUserId);
    }

    /** The inbox side of unblocking: the member is taken off the conversation's blocked state. */
    public void unblockInboxUser(int userId, int inboxUserId) {
        updateConversationState(userId, inboxUserId);
    }

    /** Whether the gallery photo picker is showing in this screen. */
    public boolean isPhotoPickerShown() {
        // Finds the picker by its class-name tag; an added but hidden picker counts as not shown.
        androidx.fragment.app.Fragment picker = getSupportFragmentManager()
                .findFragmentByTag(com.mingle.twine.gallery.ui.PhotoFragment.class.getName());
        return picker != null && picker.isVisible();
    }

    /** The partner's actions that follow a tap on the conversation partner are tracked as the conversation's. */
    public void onPartnerHeaderClicked(int userId) {
        // The userId is not used; only the shared screen name changes, so later tracker calls that
        // read it report the conversation screen.
        Analytics.FlurryTracker.screenName = "conversation";
    }

    /** Offers to unblock a blocked partner; once unblocked, the conversation can be written to again. */
    public void showPartnerOptions(int userId, int inboxUserId) {
        // Runs the same two steps as the unblock branch of toggleBlock: the server unblock, then
        // clearing the member's conversation state.
        DialogHelper.showUnblockDialog(this, "", getString(R.string.tw_unblock_required), view -> {
            unblockUser(userId);
            updateConversationState(userId, inboxUserId);
        }, null);
    }
}
