/*
 * Drives what happens after a sign-in. onLoginSuccess either flags a banned user, or saves
 * language and location, runs UserSaveCallable off the main thread, sets the current user, starts
 * syncing, refreshes the push token and enters checkGdprConsent. When the server needs consent and
 * ads are off, the GDPR text is fetched and GDPRActivity opens with request code 1, and
 * onActivityResult resumes the flow. proceedAfterConsent then routes to photo verification, a
 * conversation, a notification target or the main screen, each started as a fresh task. The
 * isNewUser field carries one fact from onLoginSuccess to routeSignedInUser.
 */
package com.mingle.twine.activities;

import android.Manifest;
import androidx.core.app.ActivityCompat;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mingle.EuropianMingle.R;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.response.VerificationResult;
import com.mingle.twine.net.RetrofitHelper;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.LocaleHelper;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.utils.analytics.FlurryTracker;
import com.mingle.twine.utils.rx.SchedulerProvider2;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import shared.core.common.utils.ActivityTransitions;
import shared.core.common.utils.PreferenceUtils;

import io.reactivex.Single;

@SuppressLint("Registered")
public abstract class SignedInBaseActivity extends BaseActivity {
  /**
   * Set by onLoginSuccess. When true, routeSignedInUser asks the application to update the current
   * user.
   */
  private boolean isNewUser;

  private void proceedAfterConsent() {
    // routeSignedInUser runs only when showPlusPayIfNeeded returns false.
    if (!UserSessionManager.getInstance().showPlusPayIfNeeded()) {
      routeSignedInUser();
    }

  }

  @Override
  protected boolean isAdDisabled() {
    return true;
  }

  /**
   * Throws a RuntimeException if the app's own package cannot be found; saveRegistrationId stores
   * the result next to the push token.
   */
  private static int getVersionCode(Context context) {
    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return pi.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException("Could not get package name: " + e);
    }
  }

  protected void checkGdprConsent() {
    // A stored acceptance skips the network call: ads are enabled and the flow continues at once.
    if (PreferenceUtils.getBoolean(getApplicationContext(), "com.mingle.EuropianMingle.KEY_ACCEPT_GDPR", false)) {
      PreferenceUtils.put(getApplicationContext(), "com.mingle.EuropianMingle.KEY_ENABLE_AD", true);
      proceedAfterConsent();
    } else {
      RetrofitHelper retrofitHelper = ((TwineApplication) getApplication()).getRetrofitHelper();
      Base base = new Base(getApplicationContext());
      // Runs the request on the io scheduler and the result on the main thread; AutoDispose drops
      // it at ON_DESTROY, so the callbacks do not run after that point.
      retrofitHelper.getApi().getGDPRStatus(base.toRequestMap())
              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
              .subscribe(status -> {
                // Not required: ads on, then proceed. Required with ads enabled: ads on, then
                // proceed. Required with ads disabled: ads off, then fetch the GDPR text so the
                // user can consent.
                if (status.isGdprRequired()) {
                  PreferenceUtils.put(getApplicationContext(), "com.mingle.EuropianMingle.KEY_ENABLE_AD", status.isAdEnabled());
                  if (status.isAdEnabled()) {
                    proceedAfterConsent();
                  } else {
                    fetchGdprInformation();
                  }
                } else {
                  PreferenceUtils.put(getApplicationContext(), "com.mingle.EuropianMingle.KEY_ENABLE_AD", true);
                  proceedAfterConsent();
                }
              }, thr -> {
                // The retry button calls checkGdprConsent again, which reads the stored acceptance
                // first before asking the server.
                DialogHelper.showTwoButtonDialogWithOptions(currentActivity(), null,
                        getString(R.string.tw_unknown_server_error), getString(R.string.tw_retry),
                        false, false, buttonView -> checkGdprConsent(), null);
              });
    }

  }

  protected void refreshPushToken() {

    // On success with a non-empty token, uploads the token and saves it locally. The listener is
    // bound to this activity, so it is dropped when the activity stops.
    FirebaseInstanceId.k().b()
            .addOnSuccessListener(SignedInBaseActivity.this, instanceIdResult -> {
              if (instanceIdResult != null) {
                String newToken = instanceIdResult.getToken();
                if (!TextUtils.isEmpty(newToken)) {
                  UserSession.getInstance().uploadPushToken(newToken);
                  saveRegistrationId(getApplicationContext(), newToken);
                }
              }
            });

  }

  protected void routeSignedInUser() {
    // With no current user the method does nothing.
    User user = UserSession.getInstance().getCurrentUser();
    if (null != user) {

      VerificationResult verificationResult = user.getVerificationResult();
      // Example: scammed, not verified and no verification result sends the user to
      // VerifyPhotoActivity. The activity finishes and none of the loading below runs.
      if (user.isScammed() && !user.isVerified() && (verificationResult == null || !verificationResult.isApproved())) {
        startActivity(VerifyPhotoActivity.createIntent(this, VerifyPhotoActivity.Source.SCAMMER_LOGIN));
        finish();
        return;
      }

      updateInboxService(user);


      // Resets the count of page views since the last ad to 0 on every routed sign-in.
      PreferenceUtils.put(this, "PREFERENCE_NUM_PAGE_VIEW_FROM_LAST_SHOWED_ADS", 0);

      UserSessionManager.getInstance().createInviteLinkWithFallback(user);
      UserSessionManager.getInstance().loadCounter(this);
      UserSessionManager.getInstance().loadRandomReward(this);
      UserSessionManager.getInstance().loadIceBreakMessages();
      UserSessionManager.getInstance().loadFeedUsers();
      // isNewUser comes from onLoginSuccess; on a route that never ran it, the field keeps its
      // default of false.
      if (isNewUser) {
        TwineApplication.getInstance().updateCurrentUser();
      }
      TwineApplication.getInstance().refreshUnreadCharmCount();

      // A conversation_id extra wins over n_type, and with neither the main screen opens; empty
      // strings count as absent.
      if (getIntent() != null && getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("conversation_id"))) {
        openConversation(getIntent().getExtras().getString("conversation_id"));
      } else if (getIntent() != null && getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("n_type"))) {
        openNotificationType(getIntent().getExtras().getString("n_type"));
      } else {
        openMainScreen(false);
      }
    }

  }

  /**
   * Only a response with non-empty content is stored and opens GDPRActivity with request code 1;
   * an empty response starts nothing.
   */
  public void fetchGdprInformation() {
    RetrofitHelper retrofitHelper = ((TwineApplication) getApplication()).getRetrofitHelper();
    Base base = new Base(getApplicationContext());
    retrofitHelper.getApi().getGDPRInformation(base.toRequestMap())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(information -> {
              if (information != null && !TextUtils.isEmpty(information.getContent())) {
                TwineApplication.getInstance().setGdprInformation(information);
                startActivityForResult(new Intent(SignedInBaseActivity.this, GDPRActivity.class), 1);
              }
            }, thr -> {
              DialogHelper.showTwoButtonDialogWithOptions(currentActivity(), null,
                      getString(R.string.tw_unknown_server_error), getString(R.string.tw_retry),
                      false, false, buttonView -> fetchGdprInformation(), null);

            });
  }

  /**
   * Starts the application's sync manager, then runs one sync and schedules later ones, in that
   * order.
   */
  protected void clearSessionCaches() {
    TwineApplication.getInstance().startSyncManager();

    TwineApplication.getInstance().getSyncManager().startSync();

    TwineApplication.getInstance().getSyncManager().scheduleSync();


  }

  /**
   * Both openConversation and openNotificationType start MainActivity as a new task with the back
   * stack cleared, passing the target as an intent extra that MainActivity reads.
   */
  protected void openConversation(String conversationId) {
    Intent intent = new Intent(this, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra("conversation_id", conversationId);
    startActivityWithTransition(intent);
  }

  protected void openNotificationType(String type) {
    Intent intent = new Intent(this, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra("n_type", type);
    startActivityWithTransition(intent);
    FlurryTracker.logPushClicked(type);
  }

  public void updateInboxService(User currentUser) {
    // Connects only when an inbox service exists and the user's inbox id is non-zero; with no
    // service at all, the inbox is just marked as connected.
    if (TwineApplication.getInstance().getInboxService() != null) {
      InboxService inboxService = TwineApplication.getInstance().getInboxService();
      if (currentUser.getInboxUserId() != 0) {
        inboxService.connect(
                UserSessionManager.getInstance().getDeviceType(),
                "europianmingle",
                currentUser.getInboxUserId(),
                currentUser.getMainDeviceId(),
                currentUser.getMainAuthToken(),
                UserSessionManager.getInstance().getActionTokenSettings(),
                LocaleHelper.getLanguageCode(this));
      }
    } else {
      TwineApplication.getInstance().setInboxConnected(true);
    }
  }

  protected void openMainScreen(boolean forRegistration) {
    // Any throwable while starting MainActivity leads to AppUtils.restartAppWithCleanup instead of
    // a crash.
    try {
      Intent intent = new Intent(this, MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivityWithTransition(intent);
    } catch (Throwable throwable) {
      AppUtils.restartAppWithCleanup();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 belongs to the GDPRActivity started in fetchGdprInformation. Any result other
    // than RESULT_OK closes every activity in the task through finishAffinity, while OK resumes
    // routing.
    switch (requestCode) {
      case 1:
        if (resultCode != RESULT_OK) {
          finishAffinity();
        } else {
          proceedAfterConsent();
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void startActivityWithTransition(Intent intent) {
    // The transition is applied after startActivity, so it animates the switch to the new screen.
    startActivity(intent);
    ActivityTransitions.applyTransition(this);
  }

  /**
   * Returns true when the user has no language preference yet, and fills it with the app's current
   * language code. Otherwise it applies the stored language and passes it to the inbox service,
   * returning false.
   */
  private boolean persistUserLocation(User user) {
    boolean isNewUser;
    if (!TextUtils.isEmpty(user.getLanguagePreference())) {
      isNewUser = false;
      LocaleHelper.setLanguage(this, user.getLanguagePreference());
      TwineApplication.getInstance().notifyInboxService(user.getLanguagePreference());
    } else {
      isNewUser = true;
      user.setLanguagePreference(LocaleHelper.getLanguageCode(this));
    }
    return isNewUser;
  }

  @SuppressLint("CheckResult")
  public void onLoginSuccess(User user) {
    // Banned status is matched ignoring case; a banned user gets the flag and a dialog whose
    // button finishes the activity, and none of the session setup runs.
    if ("banned".equalsIgnoreCase(user.getUserStatus())) {
      AppPreferences.setBanned(currentActivity(), true);
      DialogHelper.showCancelableInfoDialog(currentActivity(),
              getString(R.string.tw_banned),
              getString(R.string.tw_support_email),
              view -> finish(), false);
    } else {
      // Has to be set before routeSignedInUser runs later in this flow, because that method reads
      // it.
      isNewUser = persistUserLocation(user);

      if (user.getChannelSettings() != null && user.getChannelSettings().isFlurryEnabled()) {
        FlurryTracker.startSession(this, user, false, "YOUR_FLURRY_API_KEY");
      }

      UserSession.getInstance().reportUserToCrashlytics(user);

      AppPreferences.setBanned(this, false);
      if (!TextUtils.isEmpty(user.getCountryCode())) {
        PreferenceUtils.put(TwineApplication.getInstance(), "com.mingle.EuropianMingle.KEY_COUNTRY_CODE", user.getCountryCode());
      }
      if (!TextUtils.isEmpty(user.getLocation())) {
        PreferenceUtils.put(TwineApplication.getInstance(), "com.mingle.EuropianMingle.KEY_LOCATION_NAME", user.getLocation());
      }

      // UserSaveCallable runs on the schedulers from SchedulerProvider2, and the user it returns
      // becomes the session's current user.
      Single.fromCallable((java.util.concurrent.Callable<User>) new UserSaveCallable(user))
              .compose(SchedulerProvider2.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(SignedInBaseActivity.this, Lifecycle.Event.ON_DESTROY)))
              .subscribe(user1 -> {
                UserSession.getInstance().setCurrentUser(user1);
                // The logged-in flag and auth token are saved before sync starts and before the
                // consent check, so the steps below can rely on them.
                AppPreferences.setLoggedIn(getApplicationContext(), true);
                AppPreferences.setAuthToken(getApplicationContext(), user1.getAuthToken());
                UserSessionManager.getInstance().getSession().clearCurrentUser();
                clearSessionCaches();


                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                if (manager != null) {
                  // Removes any posted notification with id 888.
                  manager.cancel(888);
                }

                refreshPushToken();
                // Runs last because the consent check leads on to routing the user.
                checkGdprConsent();
                FlurryTracker.logLoginVerifiedChat();
              });

    }
  }

  private void saveRegistrationId(Context context, String regId) {
    // The registration id is stored together with the current version code.
    PreferenceUtils.put(context, "com.mingle.EuropianMingle.KEY_REGISTRATION_ID", regId);
    PreferenceUtils.put(context, "com.mingle.EuropianMingle.KEY_APP_VERSION", getVersionCode(context));
  }

  /*
   * The sign-up screen reaches the steps of the signed-in routing under these names.
   */
  protected void setLoading(boolean cancelable) {
    showProgressIfActive(cancelable);
  }

  protected void hideLoadingDialog() {
    dismissProgress();
  }

  protected void fetchLocation() {
    // On this class, fetching the location only calls checkPlayServices.
    checkPlayServices();
  }

  protected android.app.Activity getActivityContext() {
    return currentActivity();
  }

  protected void applyUser(User user) {
    updateInboxService(user);
  }

  /**
   * forRegistration is passed on unchanged to openMainScreen.
   */
  protected void navigateToMain(boolean forRegistration) {
    openMainScreen(forRegistration);
  }

  /** Asks for the fine location permission; the answer comes back with request code 3003. */
  protected void requestLocationPermission() {
    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3003);
  }
}
