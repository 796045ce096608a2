/*
 * Routes the user from launch to the reset-password screen, the sign-up screen or the signed-in
 * flow. Each normal resume starts a Branch session on an io thread and a 4-second timer. Whichever
 * finishes first calls checkForUpdate, and versionCheckStarted lets that call run only once. A
 * newer remote version code shows an update dialog; otherwise, or if the version file fails to
 * load, fetchAppConfig runs and then requestStoragePermission. Once the storage permission is
 * granted, decideNextScreen picks the reset screen, sign up, or an authentication call whose
 * result goes to persistUserLocation or handleLoadError, and every Rx chain is disposed at
 * ON_DESTROY.
 */
package com.mingle.twine.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.FeatureFlags;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.databinding.SplashBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DeviceIdStore;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.LocaleHelper;
import com.mingle.twine.utils.LocationHelper;
import com.mingle.twine.utils.PermissionUtils;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.utils.rx.SchedulerProvider2;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import shared.core.common.utils.ErrorLogger;
import shared.core.common.utils.PreferenceUtils;
import core.common.android.util.UrlLoader;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import io.reactivex.Single;
import io.reactivex.Maybe;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class SplashScreenActivity extends SignedInBaseActivity {

   private SplashBinding binding;
   private CountDownTimer splashTimer;
   /**
    * Set by the first checkForUpdate call and never cleared, so the Branch callback and the timer
    * together start at most one version check per activity instance.
    */
   private boolean versionCheckStarted;
   /**
    * Filled by BranchCallback: null after a Branch error, and an empty string when the link has no
    * reset_password_token. decideNextScreen treats both of these as absent.
    */
   private String resetPasswordToken;
   /**
    * Set by initViews when the intent asks for the app store and held until the next onResume,
    * which clears it and skips Branch and the timer that one time.
    */
   private boolean isRatingAppRequested;
   /**
    * Set when the user is sent to app settings, or when a denial arrives while the activity is not
    * resumed. onResume then asks again, and requestStoragePermission clears the flag first so the
    * re-ask fires once per return.
    */
   private boolean storagePermissionHandled;

   @Override
   public AppCompatDelegate getDelegate() {
      // If the base delegate lookup throws, the window callback is set back to this activity and
      // the lookup is retried once; a second failure propagates.
      try {
         return super.getDelegate();
      } catch (Throwable e) {
         getWindow().setCallback(this);
         return super.getDelegate();
      }
   }

   /**
    * Nulls the timer after cancelling it, so repeated calls from startSplashTimer and the Branch
    * callback do nothing more.
    */
   private void cancelTimer() {
      if (splashTimer != null) {
         splashTimer.cancel();
         splashTimer = null;
      }
   }

   @Override
   protected void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      LocationHelper.getInstance().connect();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
      // 9001 is the same request code that requestStoragePermission passes. A grant moves on to
      // routing, while an empty or denied result asks again.
      if (requestCode == 9001) {
         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            decideNextScreen();
         } else {
            requestStoragePermission();
         }
      } else {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Trace for the rating extra: initViews sets the flag, the first onResume only clears it,
      // and the resume after coming back from the store starts Branch and the timer as usual.
      if (!isRatingAppRequested) {
         initBranchDeepLink();
         startSplashTimer();
      } else {
         // just to reset
         isRatingAppRequested  = false;
      }

      // Re-asks after a return from app settings, or after a denial that arrived while the
      // activity was paused.
      if (storagePermissionHandled) {
         requestStoragePermission();
      }
   }

   @Override
   protected void onStart() {
      super.onStart();
      Branch.e(true);
   }

   @Override
   protected void initViews(Bundle savedInstanceState) {
      // Stop early when the splash window background resource is missing.
      try {
         ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
      } catch (Resources.NotFoundException ignored) {
         Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
         finish();
         return;
      }

      binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);

      binding.splashAnimation.playAnimation();

      UserSessionManager.getInstance().fetchAdvertisingId();
      UserSessionManager.getInstance().loadDeviceState();
      // The store is opened after 300 ms, on the main thread, and only if the activity is not
      // finishing by then.
      if (getIntent().getBooleanExtra("is_rating_app", false)) {
         isRatingAppRequested = true;
         runDelayed(300, TimeUnit.MILLISECONDS, () -> {
            if (!isFinishing()) {
               AppUtils.openAppStore(currentActivity());
            }
         });
      }
   }

   private String getVersionUrl() {
      // Picks one of two version file addresses according to FeatureFlags.secondaryFalse and
      // passes the choice through LocalServer.url.
      return com.mingle.global.net.LocalServer.url(FeatureFlags.secondaryFalse ? "https://downloads.example/jsh-staging/version/sampleapp_version.jsh".replace("jsh-staging", "jsh-real-staging") : "https://downloads.example/jsh-staging/version/sampleapp_version.jsh");
   }

   private void checkForUpdate() {
      // Needed because both the timer and the Branch callback can reach this method.
      if (versionCheckStarted) {
         return;
      }
      versionCheckStarted = true;
      // Loads the version file as text, parses it in the success callback, and disposes the chain
      // at ON_DESTROY.
      Maybe.fromCallable(() -> UrlLoader.loadText(getVersionUrl()))
          .compose(SchedulerProvider2.applySchedulers())
          .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
          .subscribe(responseContent -> {
             try {
                JSONObject versionObject = new JSONObject(responseContent);

                // compare version code
                int versionCode = versionObject.getInt("versionCode");

                int appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                // Example: an installed versionCode of 40 against a remote 41 shows the update
                // dialog. 41 against 41, or a higher installed code, goes on to fetchAppConfig.
                if (appVersionCode < versionCode) {
                   // Nothing on this branch calls fetchAppConfig, so routing waits on the dialog;
                   // its positive action only opens the store page.
                   DialogHelper.showDialogWithCancel(currentActivity(),
                       getString(R.string.tw_dialog_title_update, getString(R.string.tw_app_name)),
                       getString(R.string.tw_dialog_message_update, versionName),
                       getString(R.string.tw_upgrade),
                       false, v -> {

                          try {
                             // Opens the store app through its market scheme. When no activity
                             // handles that scheme, the ActivityNotFoundException falls back to
                             // the web page of the same listing.
                             startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mingle.EuropianMingle")));
                          } catch (ActivityNotFoundException anfe) {
                             startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mingle.EuropianMingle")));
                          }
                       });
                } else {
                   fetchAppConfig();
                }
             } catch (Exception e) {
                // Invalid JSON, a missing "versionCode" and NameNotFoundException all end here.
                // The flow stops with a toast and no routing. A load failure goes to the error
                // handler, which continues with fetchAppConfig.
                Toast.makeText(SplashScreenActivity.this, "processData error " + e, Toast.LENGTH_LONG).show();
                ErrorLogger.logError(e);
             }
          }, e -> {
             e.printStackTrace();
             fetchAppConfig();
          });
   }

   private void initBranchDeepLink() {
      // Without an intent there is no link data, so Branch is skipped and only the timer leads to
      // checkForUpdate.
      if (getIntent() == null) {
         return;
      }

      // The session setup runs on the io scheduler, and its result comes back through
      // BranchCallback.
      io.reactivex.Completable.fromAction(() -> {
         Branch.InitSessionBuilder branch = Branch.sessionBuilder(SplashScreenActivity.this);
         branch.withCallback(new BranchCallback(SplashScreenActivity.this));
         branch.withData(getIntent().getData());
         branch.a();
      })
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
      .subscribe();
   }

   /**
    * Holds the activity weakly so a pending Branch callback does not keep a destroyed activity
    * alive. If the activity has been collected, the result is dropped.
    */
   private static class BranchCallback implements Branch.BranchReferralInitListener {

      private final WeakReference<SplashScreenActivity> activityRef;

      BranchCallback(SplashScreenActivity activity) {
         this.activityRef = new WeakReference<>(activity);
      }

      @Override
      public void onInitFinished(JSONObject referringParams, BranchError error) {
         final SplashScreenActivity activity = activityRef.get();
         if (activity != null) {
            // The work moves to the UI thread because it writes activity fields, cancels the timer
            // and may show a dialog.
            activity.runOnUiThread(() -> {
               String resetPasswordToken = null;

               if (error == null) {
                  // cache branch invitee id
                  String branchInviteeId = referringParams.optString("inviteeID");
                  resetPasswordToken = referringParams.optString("reset_password_token");

                  if (!TextUtils.isEmpty(branchInviteeId)) {
                     PreferenceUtils.putString(TwineApplication.getInstance(), "KEY_BRANCH_IO_INVITEE_ID", branchInviteeId);
                  }
               }
               // Cancelling the timer before checkForUpdate stops the 4-second fallback from also
               // firing; versionCheckStarted covers the reverse order.
               activity.cancelTimer();
               activity.resetPasswordToken = resetPasswordToken;
               activity.checkForUpdate();

            });
         }
      }
   }

   private void startSplashTimer() {
      // Cancels any earlier timer so each resume has only one countdown. The ticks every second
      // are ignored, and only onFinish, 4000 ms later, acts.
      cancelTimer();
      final long delay = 4000;
      final long step = 1000;
      splashTimer = new CountDownTimer(delay, step) {

         public void onTick(long millisUntilFinished) {
         }

         public void onFinish() {
            checkForUpdate();
         }

      }.start();
   }

   private void fetchAppConfig() {
      // Success stores the settings. Success and failure both continue to the storage permission
      // request, so a config failure does not block routing.
      UserSessionManager.getInstance().fetchActionTokenSettings()
          .compose(SchedulerProvider2.applySchedulers())
          .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
          .subscribe((r) -> {
             UserSessionManager.getInstance().setActionTokenSettings(r.getSettings());
             requestStoragePermission();
          }, e -> {
             requestStoragePermission();

          });
   }

   private void decideNextScreen() {
      // A reset-password link takes priority over every other destination.
      if (!TextUtils.isEmpty(resetPasswordToken)) {
         goToResetPassword(resetPasswordToken);
      } else {
         // check first install
         if (PreferenceUtils.getBoolean(this, "com.mingle.EuropianMingle.KEY_FIRST_INSTALL", true)) {
            PreferenceUtils.putBoolean(this, "com.mingle.EuropianMingle.KEY_FIRST_INSTALL", false);
            PreferenceUtils.putBoolean(getApplicationContext(), "first_time_on_app", true);
         } else {
            PreferenceUtils.putBoolean(getApplicationContext(), "first_time_on_app", false);
         }
         // The user counts as signed in when the logged-in preference is set, or when the token is
         // non-null and non-empty. An error here is only printed, and the splash screen stays as
         // it is.
         Single.fromCallable(() -> Base.getAuthToken(getApplicationContext()))
             .compose(SchedulerProvider2.applySchedulers())
             .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
             .subscribe(token -> {
                if (AppPreferences.getLoggedIn(getApplicationContext()) || (token != null && !"".equalsIgnoreCase(token))) {
                   loadCurrentUser();
                } else {
                   // present sign up screen
                   goToSignUp();
                }
             }, Throwable::printStackTrace);
      }
   }

   private void requestStoragePermission() {
      // Cleared before each request so the onResume re-ask happens once per return.
      storagePermissionHandled = false;
      PermissionUtils.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", 9001, new PermissionUtils.PermissionCallback() {
         @Override
         public void onPermissionGranted() {
            decideNextScreen();
         }

         @Override
         public void onPermissionDenied() {
            // resumed is the inherited flag. While paused, no dialog is shown; the denial is only
            // recorded so that onResume asks again.
            if (resumed) {
               // The first button opens app settings and marks the request for onResume; the
               // second button asks again right away.
               DialogHelper.showConfirmDialog(SplashScreenActivity.this,
                     "",
                     getString(R.string.tw_permission_storage_authentication, getString(R.string.tw_app_name)) + " " +
                     getString(R.string.tw_permission_grant_recommend),
                     view -> {
                        storagePermissionHandled = true;
                        PermissionUtils.openAppSettings(SplashScreenActivity.this);
                     },
                     view -> requestStoragePermission()
               );
            } else {
               storagePermissionHandled = true;
            }
         }
      });
   }

   private void loadCurrentUser() {
      // Builds the request object on the io scheduler and then sends it to authentication. Success
      // goes to persistUserLocation and any error to handleLoadError.
      Single.fromCallable(() -> new Base(getApplicationContext()))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .flatMap(base -> TwineRepository.getInstance().authentication(base.toRequestMap()))
          .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
          .subscribe(this::persistUserLocation, this::handleLoadError);
   }

   private void showLoadError() {
      // Retry repeats the authentication call; the other button closes the activity.
      DialogHelper.showConfirmDialog(this, getString(R.string.tw_error),
          getString(R.string.tw_confirm_retry),
          v -> loadCurrentUser(),
          v -> finish());
   }

   private void goToResetPassword(String token) {
      Intent intent = new Intent(this, ResetPasswordActivity.class);
      intent.putExtra("token", token);
      // NEW_TASK together with CLEAR_TASK starts the reset screen in a fresh task and removes this
      // activity along with the rest of the stack.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
   }

   private void goToSignUp() {
      // Runs after one second. The guard skips the transition if the activity is finishing, or if
      // initViews returned before binding was set. logoImage is shared under the name "image".
      runDelayed(1L, TimeUnit.SECONDS, () -> {
         if (!isFinishing() && binding != null) {
            startActivity(new Intent(this, SignUpActivity.class), ActivityOptionsCompat.makeSceneTransitionAnimation(this, binding.logoImage, "image").toBundle());
            finish();
         }
      });
   }

   private void persistUserLocation(User user) {

      // A null user does nothing here.
      if (user != null) {
         if (user.isBanned()) {
            AppPreferences.setBanned(this, true);
            // Persists the banned flag and shows a dialog whose button finishes the activity;
            // onLoginSuccess is not called on this path.
            DialogHelper.showCancelableInfoDialog(this, getString(R.string.tw_banned), getString(R.string.tw_support_email), view -> finish(), false);
         } else {
            AppPreferences.setBanned(this, false);
            DeviceIdStore.saveCredentials(AppPreferences.getDeviceId(getApplicationContext()), user.getAuthToken());

            // cache min and max age if there are any
            if (user.getChannelSettings() != null && user.getChannelSettings().getValues() != null && !TextUtils.isEmpty(user.getChannelSettings().getValues())) {
               String[] agesValue = user.getChannelSettings().getValues().split(",");
               if (agesValue.length == 2) {
                  try {
                     int minAge = Integer.parseInt(agesValue[0]);
                     int maxAge = Integer.parseInt(agesValue[1]);
                     AppPreferences.setMinAge(getApplicationContext(), minAge);
                     AppPreferences.setMaxAge(getApplicationContext(), maxAge);
                  } catch (Exception e) {
                     ErrorLogger.logError(e);
                  }
               }
            }

            // An empty country or location leaves any stored value unchanged.
            if (!TextUtils.isEmpty(user.getCountryCode())) {
               PreferenceUtils.putString(TwineApplication.getInstance(), "com.mingle.EuropianMingle.KEY_COUNTRY_CODE", user.getCountryCode());
            }

            if (!TextUtils.isEmpty(user.getLocation())) {
               PreferenceUtils.putString(TwineApplication.getInstance(), "com.mingle.EuropianMingle.KEY_LOCATION_NAME", user.getLocation());
            }

            onLoginSuccess(user);
         }
      }
   }

   private void runDelayed(long duration, TimeUnit timeUnit, io.reactivex.functions.Action action) {
      // Waits on a background timer, then runs the action on the main thread. Errors are ignored,
      // and the action does not run once ON_DESTROY has disposed the chain.
      io.reactivex.Completable.complete()
          .delay(duration, timeUnit)
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
          .subscribe(action, e -> {
          });
   }

   private void handleLoadError(Throwable e) {
      // Only HTTP errors carry a body to inspect; anything else, such as a network failure, goes
      // straight to the retry dialog.
      if (e instanceof HttpException) {
         Response response = ((HttpException) e).response();
         ResponseBody errorBody = response != null ? response.errorBody() : null;

         // A missing response gives a null body, which is passed to parseBaseError as it is.
         BaseError error = TwineApplication.getInstance().getRetrofitHelper().parseBaseError(errorBody);
         if (error != null && "account_is_not_found".equals(error.getCode())) {

            // account not found: reset the session, keep the language and go to sign up
            String language = LocaleHelper.getLanguageCode(this);
            TwineApplication.getInstance().resetSession();
            LocaleHelper.setLanguage(this, language);
            goToSignUp();
         } else if (error == null || !"under_maintenance".equals(error.getCode())) {
            showLoadError();
         }
      } else {
         showLoadError();
      }
   }
}
