/*
 * Sets up the app process and keeps process-wide state that screens reach through getInstance.
 * onCreate runs a fixed start-up order: it returns early in a restart helper process, then sets
 * instance, creates notification channels, and starts network clients, inbox binding, the security
 * provider update, the emoji font and other setup. Most of these run as background Completables
 * whose errors go to Timber. bindInboxService creates the inbox connection and startInboxService
 * uses it; once connected, the service gets this class as its listener, and onConversationsLoaded
 * and onConversationsChanged fetch user profiles and hand them back to it. EventBus events feed
 * the match notification queue, purchase handling and conversation loading, and resetSession
 * clears session data and rebinds the inbox.
 */
package com.mingle.twine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.provider.FontRequest;
import androidx.emoji.text.EmojiCompat;
import androidx.emoji.text.FontRequestEmojiCompatConfig;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import com.github.anrwatchdog.ANRWatchDog;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.EuropianMingle.R;
import com.mingle.global.model.eventbus.OutOfMemoryEvent;
import com.mingle.global.model.eventbus.UnderMaintenanceEvent;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.InboxLocalConversationsLoaded;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.activities.ProcessPhoenix;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.di.component.AppComponent;
import com.mingle.twine.di.component.AppComponentBuilder;
import com.mingle.twine.di.provider.AppModule;
import com.mingle.twine.fcm.NotificationChannelHelper;
import com.mingle.twine.models.GDPRInformation;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.eventbus.ConsumeAfterPurchaseEvent;
import com.mingle.twine.models.eventbus.NewMatchEvent;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;
import com.mingle.twine.models.eventbus.UnreadCharmsCountChangedEvent;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.GetInboxUsersProfile;
import com.mingle.twine.models.response.charm.CharmUnViewedCount;
import com.mingle.twine.net.GsonRetrofitHelper;
import com.mingle.twine.net.RetrofitGsonProvider;
import com.mingle.twine.net.RetrofitHelper;
import com.mingle.twine.net.config.ServerConfig;
import com.mingle.twine.net.pusher.PusherManager;
import com.mingle.twine.net.jobs.MediaUploadJob;
import com.mingle.twine.net.jobs.SyncUserJob;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.ui.dialogs.PendingDialog;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DeviceIdStore;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.ExoPlayerSources;
import com.mingle.twine.utils.FeedbackPrefs;
import com.mingle.twine.utils.LocaleHelper;
import com.mingle.twine.utils.LocationHelper;
import com.mingle.twine.utils.NetworkUtils;
import com.mingle.twine.utils.SingleEventLiveData;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.utils.WebViewSuffixHelper;
import com.mingle.twine.utils.callbacks.RequestCallback;
import com.mingle.twine.utils.rx.SchedulerProvider2;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import shared.core.common.utils.ErrorLogger;
import shared.core.common.utils.PreferenceUtils;
import app.modules.inbox.listener.InboxListCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwineApplication extends MultiDexApplication
        implements InboxListCallback, LifecycleObserver {

    /**
     * Created on an io thread by initRetrofitHelpers, so this stays null until that background
     * action has run, and getRetrofitHelper can return null early in start-up.
     */
    private RetrofitHelper retrofitHelper;
    private RetrofitHelper secondaryRetrofitHelper;
    private RetrofitGsonProvider defaultRetrofitHelper;
    private InboxService inboxService;
    /**
     * Set true inside the background action of startInboxService and false by unbindInboxService.
     * It guards unbindService, which Android rejects for a connection that is not bound.
     */
    private boolean inboxBound = false;
    /**
     * Held weakly so the application never keeps a finished activity alive; get() may return null
     * once the activity is collected.
     */
    private WeakReference<Activity> currentActivity;
    private PendingDialog pendingDialog = null;
    private GDPRInformation gdprInformation;
    private long cacheSize;
    private boolean appInForeground;
    private boolean lowMemory;
    private boolean reloadingUser;
    /**
     * When true, the next onServiceConnected creates an inbox user for a current user whose inbox
     * id is 0, passes the language code to notifyInboxService and resets this flag to false.
     */
    private boolean inboxConnected;
    private boolean userInfoPending;
    private BroadcastReceiver userInfoReceiver = new UserInfoReceiver();
    /**
     * Static, so one connection object serves the whole process; bindInboxService creates it only
     * when null, and every later rebind reuses the same object.
     */
    private static ServiceConnection inboxServiceConnection;
    /**
     * Receives the bound service on connect and null on disconnect; postValue lets the binder
     * callbacks update it from any thread.
     */
    private final MutableLiveData<InboxService> inboxServiceLiveData =
            new MutableLiveData<>();
    private final SingleEventLiveData<Boolean> conversationsLoaded =
            new SingleEventLiveData<>();
    private PusherManager syncManager;
    /**
     * Assigned in onCreate after super.onCreate, so it stays null in the restart helper process
     * and when the split check returns early.
     */
    private static TwineApplication instance;
    private AppComponent appComponent;
    /**
     * Match events wait here until a system inbox message arrives; onEvent takes one per message,
     * in arrival order.
     */
    private Queue<NewMatchedNotificationEvent> pendingMatchNotifications = new LinkedList<>();

    /**
     * Reads the install time, sent-feedback flag and shown count before clearAll and writes them
     * back afterwards, so every other preference is wiped while these three survive. Reading them
     * after the clear would only return defaults.
     */
    private void reinitPreferences() {
        // Some preferences should be kept
        long installTime = FeedbackPrefs.getAppInstallTime(this);
        boolean prefSentFeedback = FeedbackPrefs.hasSentFeedback(this);
        int prefFeedbackCount = FeedbackPrefs.getFeedbackShownCount(this);
        PreferenceUtils.clearAll(getApplicationContext());
        FeedbackPrefs.setSentFeedback(this, prefSentFeedback);
        FeedbackPrefs.setFeedbackShownCount(this, prefFeedbackCount);
        FeedbackPrefs.setAppInstallTime(this, installTime);
    }

    /**
     * Returns the application set in onCreate; null before that or in a process where onCreate
     * returned early.
     */
    public static TwineApplication getInstance() {
        return instance;
    }

    /** The application context, or null before the application is created. */
    public static android.content.Context getContext() {
        return instance;
    }

    /**
     * Reports main-thread stalls found by ANRWatchDog to Crashlytics as recorded exceptions. A
     * failure while recording is printed, so the listener itself does not throw.
     */
    private void startAnrWatchDog() {
        new ANRWatchDog()
                .setANRListener(
                        error -> {
                            try {
                                FirebaseCrashlytics.getInstance().recordException(error);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                .setReportMainThreadOnly()
                .start();
    }

    /**
     * Calls io.branch.referral.b.a with the application context on an io thread.
     * ScopeProvider.UNBOUND means no lifecycle disposes the subscription, and any error only
     * reaches Timber.
     */
    private void initBranch() {
        Completable.fromAction(
                () -> {
                    io.branch.referral.b.a(getApplicationContext());
                })
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        () -> {},
                        error -> timber.log.Timber.e(error));
    }

    /**
     * Builds a downloadable-font request for the emoji font from the Google Play services font
     * provider, checked against the certificate array resource. It passes an EmojiInitCallback to
     * the config and calls EmojiCompat.init, all on an io thread.
     */
    private void initEmojiFont() {
        Completable.fromAction(
                () -> {
                    FontRequest config =
                            new FontRequest(
                                    "com.google.android.gms.fonts",
                                    "com.google.android.gms",
                                    "Noto Color Emoji Compat",
                                    R.array.com_google_android_gms_fonts_certs);
                    EmojiCompat.Config builder = new FontRequestEmojiCompatConfig(getApplicationContext(), config);
                    builder.a(true);
                    builder.a(new EmojiInitCallback(this));
                    EmojiCompat.init(builder);
                })
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        () -> {},
                        error -> timber.log.Timber.e(error));
    }

    private void initPlatform() {
        ExoPlayerSources.initCache();
    }

    /**
     * Only creates the ServiceConnection; the bindService call happens in startInboxService, which
     * must run after this so it does not pass a null connection.
     */
    private void bindInboxService() {
        if (inboxServiceConnection == null) {
            inboxServiceConnection =
                    new ServiceConnection() {
                        @Override
                        public void onServiceConnected(final ComponentName className, IBinder service) {
                            // Binders of any other type are ignored, leaving inboxService and the
                            // LiveData unchanged.
                            if (service instanceof InboxService.LocalBinder) {
                                inboxService = ((InboxService.LocalBinder) service).getService();
                                inboxService.setListener(TwineApplication.this);
                                if (isInboxConnected()) {
                                    User currentUser = UserSession.getInstance().getCurrentUser();
                                    if (currentUser != null && currentUser.getInboxUserId() == 0) {
                                        UserSessionManager.getInstance().createInboxUser(0);
                                    }
                                    setInboxConnected(false);
                                    notifyInboxService(LocaleHelper.getLanguageCode(TwineApplication.this));
                                }

                                // postValue delivers on the main thread later, so observers may
                                // see the service after this callback has returned.
                                inboxServiceLiveData.postValue(inboxService);
                            }
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName className) {
                            // Disconnecting and dropping the reference makes getInboxService bind
                            // and start the service again on its next call.
                            if (inboxService != null) {
                                inboxService.disconnect();
                                inboxService = null;
                            }
                            inboxServiceLiveData.postValue(null);
                        }
                    };
        }
    }

    /**
     * Builds three API clients with the same client name, device type, screen size and language,
     * then hands each API to TwineRepository. Because this runs on an io thread, repository calls
     * made before it finishes run without these APIs having been set.
     */
    private void initRetrofitHelpers() {
        Completable.fromAction(
                () -> {
                    retrofitHelper = new RetrofitHelper();
                    secondaryRetrofitHelper = new GsonRetrofitHelper();
                    defaultRetrofitHelper = new RetrofitGsonProvider();

                    // Example: when the isTablet resource is true the device token is
                    // AndroidTablet; otherwise it is AndroidPhone.
                    String DeviceToken = getResources().getBoolean(R.bool.isTablet) ? "AndroidTablet" : "AndroidPhone";
                    String languageCode = LocaleHelper.getLanguageCode(getApplicationContext());
                    retrofitHelper.initApi(
                            getApplicationContext(), "exampleapp", DeviceToken, getString(R.string.screen_size), languageCode);
                    secondaryRetrofitHelper.initApi(
                            getApplicationContext(), "exampleapp", DeviceToken, getString(R.string.screen_size), languageCode);
                    defaultRetrofitHelper.initApi(
                            getApplicationContext(), "exampleapp", DeviceToken, getString(R.string.screen_size), languageCode);

                    TwineRepository.getInstance().setApi(retrofitHelper.getApi());
                    TwineRepository.getInstance().setFacebookApi(secondaryRetrofitHelper.getApi());
                    TwineRepository.getInstance().setUserApi(defaultRetrofitHelper.getApi());
                })
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        () -> {},
                        error -> timber.log.Timber.e(error));
    }

    /**
     * Asks Google Play services to install or update the security provider on an io thread. A
     * repairable error shows the Play services error notification, and every other failure is
     * printed, so the Completable still completes normally.
     */
    private void updateSecurityProvider() {
        Completable.fromAction(
                () -> {
                    try {
                        ProviderInstaller.installIfNeeded(getApplicationContext());
                    } catch (GooglePlayServicesRepairableException e) {
                        GoogleApiAvailability.getInstance()
                                .showErrorNotification(this, e.getConnectionStatusCode());
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                })
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        () -> {},
                        error -> timber.log.Timber.e(error));
    }

    /**
     * Sends RxJava errors that have no subscriber to receive them to Timber. Without a handler,
     * RxJava rethrows such errors and the app crashes.
     */
    private void initRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(
                error -> timber.log.Timber.e(error));
    }

    /**
     * Tears down session state in a fixed order: sync channels, inbox data and binding, Room
     * tables, preferences except the feedback values, cache directory, device id file, session
     * manager, pending dialog and current user. The outer catch prints any failure, so a step that
     * throws skips every step after it.
     */
    public void resetSession() {

        try {
            if (syncManager != null) {

                syncManager.unsubscribeUserChannel();
                syncManager.unsubscribeChannelSettings();
                syncManager.disconnect();
            }
            try {
                // If inboxService is null this throws, and the inner catch lets the reset go on.
                inboxService.refreshAll();
            } catch (Throwable realmException) {
                realmException.printStackTrace();
            }

            // Unbinding and then starting again gives the inbox a fresh binding; bindInboxService
            // keeps the existing static connection object.
            unbindInboxService();
            bindInboxService();
            startInboxService();

            try {
                TwineRoomRepository.clearAllTables();
            } catch (Exception eSchemaRegistry) {
                eSchemaRegistry.printStackTrace();
            }

            reinitPreferences();
            AppUtils.clearCacheDir(getApplicationContext());
            DeviceIdStore.deleteDeviceFile();
            UserSessionManager.getInstance().clearAll();
            if (pendingDialog != null) {
                pendingDialog.attach(null);
            }
            pendingDialog = null;
            UserSession.getInstance().clearCurrentUser();
            reloadingUser = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void unbindInboxService() {
        if (inboxBound) {
            unbindService(inboxServiceConnection);
            inboxBound = false;
        }
    }

    /**
     * Pairs with registerUserInfoReceiver, which registers the same receiver instance.
     */
    protected void unregisterUserInfoReceiver() {
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(userInfoReceiver);
    }

    /**
     * Updates remote user instance with local instance.
     */
    @SuppressLint("CheckResult")
    public synchronized void updateCurrentUser() {
        User user = UserSession.getInstance().getCurrentUser();
        // With no current user nothing is sent. Otherwise the device id from AppPreferences is
        // written onto the user before the update, the returned user is ignored, and errors go to
        // Timber.
        if (user != null) {
            user.setDeviceId(AppPreferences.getDeviceId(getApplicationContext()));
            TwineRepository.getInstance()
                    .updateUser(user.getId(), user)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(
                            responseUser -> {},
                            error -> timber.log.Timber.e(error));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            // Wraps the base context with LocaleHelper's locale before the application reads any
            // resources; a failure is logged instead of crashing start-up.
            super.attachBaseContext(LocaleHelper.applyLocale(base));
        } catch (Throwable t) {
            ErrorLogger.logException(t);
        }
    }

    public boolean isReloadingUser() {
        return reloadingUser;
    }

    public void setReloadingUser(boolean reloadingUser) {
        this.reloadingUser = reloadingUser;
    }

    /**
     * Null when no activity was set, after clearCurrentActivity, or once the activity has been
     * garbage-collected.
     */
    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * Falls back to the application itself, so callers such as the upload toasts always get a
     * non-null Context.
     */
    public Context getCurrentContext() {
        Context context = getCurrentActivity();
        return context != null ? context : this;
    }

    public GDPRInformation getGdprInformation() {
        return gdprInformation;
    }

    /**
     * Returns instance of {@link InboxService}. Binds the service again when it is not connected.
     *
     * @return instance of {@link InboxService}
     */
    public InboxService getInboxService() {
        // Binding runs on an io thread and connects later, so right after a rebind this still
        // returns null. getInboxServiceLiveData reports when the service arrives.
        if (inboxService == null) {
            bindInboxService();
            startInboxService();
        }
        return inboxService;
    }

    public LiveData<InboxService> getInboxServiceLiveData() {
        return inboxServiceLiveData;
    }

    public LiveData<Boolean> getConversationsLoaded() {
        return conversationsLoaded;
    }

    public PusherManager getSyncManager() {
        return syncManager;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public PendingDialog getPendingDialog() {
        return pendingDialog;
    }

    public RetrofitHelper getRetrofitHelper() {
        return retrofitHelper;
    }

    public void refreshUnreadCharmCount() {
        // The request map comes from Base, and CharmCountCallback stores the count and posts the
        // change event.
        Base base = new Base(getApplicationContext());

        TwineRepository.getInstance().getCharmUnViewedCount(base.toRequestMap())
                .subscribe(new CharmCountCallback());
    }

    public void startSyncManager() {
        // The manager kept here is the one that resetSession and onTerminate later unsubscribe and
        // disconnect.
        syncManager = PusherManager.getInstance(this);
        syncManager.connect();
        if (syncManager.getPusher() != null) {
            syncManager.connectIfDisconnected();
        }
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP once for the whole process after its last activity
     * stops, so this tracks the app and not one screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppInBackgrounded() {
        appInForeground = false;
    }

    /**
     * ON_START arrives when the first activity of the process starts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppInForeGrounded() {
        appInForeground = true;
    }

    @Override
    public void onCreate() {
        // A restart helper process returns before super.onCreate, so instance stays null and
        // nothing else is set up in it.
        if (ProcessPhoenix.isPhoenixProcess(this)) {
            // we only need to initialize the process, that restarts our application in the background
            return;
        }

        try {
            // failsafe checking for split APKs not loading
            if (MissingSplitsManagerFactory.create(this).a()) {
                return;
            }
        } catch (Throwable t) {
            ErrorLogger.logError(t);
        }

        // Enabled before super.onCreate, so it is on before any activity inflates layouts.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate();

        instance = this;
        // Registers onAppInBackgrounded and onAppInForeGrounded for process lifecycle events.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        ErrorLogger.getInstance().setLogLevel(7);
        LocationHelper.getInstance().buildApiClient();

        // Notification channels exist only from API 26, so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper notificationChannelHelper = new NotificationChannelHelper(this);
            notificationChannelHelper.createChannel();
        }

        WebViewSuffixHelper.setWebViewDataSuffix(this);

        // The order matters: the connection must exist before startInboxService binds. An
        // exception here is printed, and the rest of onCreate still runs.
        try {
            initRetrofitHelpers();
            bindInboxService();
            startInboxService();
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateSecurityProvider();

        registerUserInfoReceiver();

        // The guard avoids the error EventBus raises when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        initBranch();

        initEmojiFont();

        initPlatform();

        cacheSize = NetworkUtils.getCacheSize(this, 2097152000L);

        // The low-memory result is cached for isLowMemory and is also passed to UserSessionManager
        // as the restricted-device setting.
        lowMemory = NetworkUtils.isLowMemoryDevice(this);
        UserSessionManager.getInstance().setRestrictedDevice(this, lowMemory);

        FirebaseApp.a(this);

        initExtraServices();
        startAnrWatchDog();
        initRxErrorHandler();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageCreatedEvent inboxMessageCreatedEvent) {
        // Each system message consumes at most one queued match. For example, with two matches
        // queued and one system message, one notification is stored and one match stays queued.
        // Messages that are not system messages leave the queue untouched.
        if (inboxMessageCreatedEvent.isSystemMessage() && !pendingMatchNotifications.isEmpty()) {
            NewMatchedNotificationEvent event = pendingMatchNotifications.poll();
            // LinkedList accepts null, so a null passed to enqueueMatchNotification comes back
            // here and is dropped.
            if (event == null) {
                return;
            }

            // One timestamp is taken, so the created and updated times match exactly.
            final long time = System.currentTimeMillis();
            Notification notification = new Notification();
            notification.setCreatedAt(time);
            notification.setUpdatedAt(time);
            notification.setType(event.getType());
            Notification.MatchedInfo matchedInfo =
                    new Notification.MatchedInfo(
                            event.getFromUserId(), event.getToUserId(), event.getFromInboxUserId(), event.getToInboxUserId(), event.getUserAvatar());
            notification.setMatchedInfo(matchedInfo);

            // Stored in Room off the main thread. Only after the insert succeeds is the counter
            // bumped and the event, now carrying the id returned by the insert, posted again
            // together with a NewMatchEvent.
            TwineRoomRepository.insertNotificationAsync(notification)
                    .compose(SchedulerProvider2.applySchedulers())
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(
                            notificationId -> {
                                UserSessionManager.getInstance().incrementCounter(this);
                                event.setNotificationId(notificationId);
                                // Reposting the same event lets other subscribers see it with the
                                // notification id set. This class has no subscriber for
                                // NewMatchedNotificationEvent, so the repost does not loop back
                                // here.
                                EventBus.getDefault().post(event);
                                EventBus.getDefault().post(
                                        new NewMatchEvent(
                                                matchedInfo.getFromUserId(), matchedInfo.getToUserId()));
                            },
                            error -> timber.log.Timber.e(error));
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, never on production devices, so
        // this teardown cannot be relied on to run.
        if (syncManager != null) {
            syncManager.unsubscribeUserChannel();
            syncManager.unsubscribeChannelSettings();
            syncManager.disconnect();
        }
        LocationHelper.getInstance().disconnect();
        unbindInboxService();
        unregisterUserInfoReceiver();
        EventBus.getDefault().unregister(this);

        super.onTerminate();
    }

    public boolean isAppInForeground() {
        return appInForeground;
    }

    public boolean isInboxConnected() {
        return inboxConnected;
    }

    public boolean isUserInfoPending() {
        return userInfoPending;
    }

    public boolean isLowMemory() {
        return lowMemory;
    }

    protected void registerUserInfoReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // LocalBroadcastManager delivers only within this process; the action string must match
        // the one UserInfoReceiver checks.
        intentFilter.addAction("NOTIFY_SHOULD_UPDATE_USER_INFO");
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(userInfoReceiver, intentFilter);
    }

    public void setCurrentActivity(Activity activity) {
        // Each call replaces the old reference with a new WeakReference; passing null leaves a
        // reference whose get() is null.
        currentActivity = new WeakReference<>(activity);
    }

    public AppComponent getAppComponent() {
        // Built on the first call and reused afterwards; the AppModule receives this application.
        if (appComponent == null) {
            appComponent = AppComponentBuilder.builder().appModule(new AppModule(this)).build();
        }

        return appComponent;
    }

    public void setPendingDialog(PendingDialog pendingDialog) {
        this.pendingDialog = pendingDialog;
    }

    public void setUserInfoPending(boolean userInfoPending) {
        this.userInfoPending = userInfoPending;
    }

    public void showPendingDialog(FragmentActivity currentActivity) {
        // Only a dialog that is still pending is attached; otherwise nothing happens.
        if (pendingDialog != null && pendingDialog.isPending()) {
            pendingDialog.attach(currentActivity);
        }
    }

    public void clearGdprInformation() {
        gdprInformation = null;
    }

    public void clearCurrentActivity(Activity activity) {
        // Clears only when the given activity is still the current one, so a late callback from an
        // older activity cannot wipe a newer one.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
    }

    public void setGdprInformation(GDPRInformation gdpr) {
        gdprInformation = gdpr;
    }

    public void setInboxConnected(boolean inboxConnected) {
        this.inboxConnected = inboxConnected;
    }

    public void enqueueMatchNotification(NewMatchedNotificationEvent event) {
        // The match waits for the next system inbox message in onEvent, while the session is
        // marked restricted at once.
        pendingMatchNotifications.offer(event);
        UserSessionManager.getInstance().setRestricted(true);
    }

    public void uploadPhoto(UserPhoto userPhoto, String path) {
        // Shows a short waiting toast on the current activity or the application, then queues the
        // photo by id and name for MediaUploadJob.
        Toast.makeText(getCurrentContext(), R.string.tw_setting_upload_photo_waiting, Toast.LENGTH_SHORT)
                .show();
        MediaUploadJob.enqueuePhoto(userPhoto.getId(), userPhoto.getName(), path);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OutOfMemoryEvent ev) {
        // Any OutOfMemoryEvent restarts the app after cleanup.
        AppUtils.restartAppWithCleanup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnderMaintenanceEvent ev) {
        DialogHelper.showForceUpdateDialog(ev.getMessage(), ev.getStartTime(), ev.getEndTime());
    }

    public void uploadVideo(UserVideo userVideo, String path) {
        Toast.makeText(getCurrentContext(), R.string.tw_setting_upload_video_waiting, Toast.LENGTH_SHORT)
                .show();
        MediaUploadJob.enqueueVideo(userVideo.getId(), userVideo.getName(), path);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConsumeAfterPurchaseEvent event) {
        // A null event is ignored.
        if (event != null) {
            UserSessionManager.getInstance().handlePurchaseConsumed(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxLocalConversationsLoaded event) {
        // postValue allows any thread, although EventBus delivers this event on the main thread.
        conversationsLoaded.postValue(true);
    }

    public void uploadScreenshot(String base64Data, String path) {
        Toast.makeText(
                getCurrentContext(), R.string.tw_setting_upload_screenshot_waiting, Toast.LENGTH_SHORT)
                .show();
        // The screenshot is queued as base64 text together with its path.
        MediaUploadJob.enqueueScreenshot(base64Data, path);
    }

    public void uploadPhotoFile(String path, String photoId, String gender) {
        Toast.makeText(getCurrentContext(), R.string.tw_setting_upload_photo_waiting, Toast.LENGTH_SHORT)
                .show();
        // Queued as a verification photo together with its photo id and gender.
        MediaUploadJob.enqueueVerifyPhoto(path, photoId, gender);
    }

    public void startInboxService() {
        // Binds InboxService on an io thread, with server settings from ServerConfig as intent
        // extras; BIND_AUTO_CREATE creates the service if it is not already running.
        // inboxServiceConnection must already exist, which bindInboxService ensures.
        Completable.fromAction(
                () -> {
                    Intent it = new Intent(getApplicationContext(), InboxService.class);
                    it.putExtra("INBOX_SERVER_ADDRESS", ServerConfig.INBOX_URL);
                    it.putExtra("INBOX_SERVER_TOKEN", ServerConfig.INBOX_SERVER_TOKEN);
                    it.putExtra("INBOX_SERVER_SALT", ServerConfig.INBOX_SALT);
                    it.putExtra("INBOX_S3_BUCKET", ServerConfig.INBOX_S3_BUCKET);
                    it.putExtra("INBOX_S3_CDN_ADDRESS", ServerConfig.INBOX_CDN_URL);
                    it.putExtra("INBOX_S3_ACCESS_KEY_ID", ServerConfig.INBOX_S3_ACCESS_KEY_ID);
                    it.putExtra("INBOX_S3_SECRET_KEY", ServerConfig.INBOX_S3_SECRET_KEY);
                    it.putExtra("INBOX_PUSHER_APP_KEY", ServerConfig.INBOX_PUSHER_APP_KEY);
                    bindService(it, inboxServiceConnection, Context.BIND_AUTO_CREATE);
                    // Set only after bindService returns, so until this line runs,
                    // unbindInboxService treats the service as unbound.
                    inboxBound = true;
                })
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        () -> {},
                        error -> timber.log.Timber.e(error));
    }

    @Override
    public void onConversationsLoaded(
            int from, final ArrayList<Integer> ids, final boolean send_index) {
        // A null or empty id list means no profile request is made.
        if (AppUtils.isEmptyCollection(ids)) {
            return;
        }

        GetInboxUsersProfile request = new GetInboxUsersProfile(getApplicationContext(), ids);
        // Null ids make fetchInboxUsers add users at position from, and send_index becomes its
        // append flag.
        fetchInboxUsers(request, null, from, send_index);
    }

    @Override
    public void onConversationsChanged(
            final ArrayList<Integer> existingIds,
            final ArrayList<Integer> updatedIds,
            boolean send_index) {
        // No existing conversations, or no updated ids, means no request is made.
        if (existingIds == null || existingIds.size() <= 0) {
            return;
        }

        if (!AppUtils.isEmptyCollection(updatedIds)) {
            GetInboxUsersProfile request = new GetInboxUsersProfile(getApplicationContext(), updatedIds);
            // Passing existingIds makes fetchInboxUsers call addUsersToConversations; the index 0
            // is then unused.
            fetchInboxUsers(request, existingIds, 0, send_index);
        }
    }

    @Override
    public void onError(Exception exception) {
        try {
            // Inbox errors are only recorded to Crashlytics; a failure while recording is printed.
            FirebaseCrashlytics.getInstance().recordException(exception);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches inbox user profiles and hands them back to the service. With non-empty ids the users
     * go into those conversations; otherwise they are added at index. If the service is gone by
     * the time the response arrives, the result is dropped.
     */
    private void fetchInboxUsers(
            GetInboxUsersProfile request,
            final ArrayList<Integer> ids,
            final int index,
            final boolean append) {
        TwineRepository.getInstance()
                .getInboxUsersProfile(request)
                .subscribe(
                        new RequestCallback<ArrayList<InboxUser>>() {
                            @Override
                            public void onSuccess(ArrayList<InboxUser> response) {
                                if (inboxService != null) {
                                    if (!AppUtils.isEmptyCollection(ids)) {
                                        inboxService.addUsersToConversations(ids, response, append);
                                    } else {
                                        inboxService.addUsers(index, response, append);
                                    }
                                }
                            }
                        });
    }

    public void notifyInboxService(String serverToken) {
        // Does nothing while the inbox service is not connected.
        if (inboxService != null) {
            inboxService.setServerToken(serverToken);
        }
    }

    // Intentionally empty.
    private void initExtraServices() {}

    /**
     * Stores the unread count on the current user when there is one, and posts
     * UnreadCharmsCountChangedEvent in both cases so listeners refresh.
     */
    private static class CharmCountCallback extends RequestCallback<CharmUnViewedCount> {

        @Override
        public void onSuccess(CharmUnViewedCount result) {
            User user = UserSession.getInstance().getCurrentUser();

            if (user != null) {
                user.setUnreadCharmsCount(result.getCount());
            }
            EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
        }
    }

    private static class UserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case, and a match schedules SyncUserJob.
            if ("NOTIFY_SHOULD_UPDATE_USER_INFO".equalsIgnoreCase(intent.getAction())) {
                SyncUserJob.enqueue();
            }
        }
    }

    /** Whether media the member added still waits in the upload queue. */
    public boolean isUploadingMedia() {
        // A null list counts as no pending uploads.
        java.util.List<?> uploads = TwineRoomRepository.Companion.getAllFileUploads();
        return uploads != null && !uploads.isEmpty();
    }

    /** The signed-in user's inbox id changed: the user is stored with it. */
    public void refreshInboxSession() {
        // Saves the current user object as it is; with no current user nothing happens.
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null) {
            UserSession.getInstance().saveUser(user);
        }
    }

    /** A new account signed in: its local user goes to the server, and the hi count is read. */
    public void onUserLoggedIn() {
        // The two requests are independent: neither uses the other's result.
        updateCurrentUser();
        refreshUnreadCharmCount();
    }
}
