/*
 * Runs the sign-up flow after a login step: it reads identity data passed in the launching intent,
 * loads onboarding options (genders, seekings, age range), walks the user through fragment steps,
 * then registers and stores the new user's session. initViews collects intent extras and calls
 * loadOnboarding, which builds the selection arrays and shows the first fragment. The fragments
 * read and change shared state through the public getters and setters. navigateNext either inserts
 * the manual-location step or calls submitRegistration. That call builds a Register request, sends
 * it, and hands the returned user to persistUserLocation, or hands any failure to handleError.
 */
package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.SignUpInfoBinding;
import com.mingle.twine.fragments.LookingForGenderFragment;
import com.mingle.twine.fragments.ManualLocationFragment;
import com.mingle.twine.fragments.SelectionFragment;
import com.mingle.twine.fragments.SignUpInfoFragment;
import com.mingle.twine.fragments.SignUpInfoFragment2;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.Register;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DeviceIdStore;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.LocaleHelper;
import com.mingle.twine.utils.LocationHelper;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.utils.analytics.FlurryTracker;
import com.mingle.twine.utils.callbacks.ApiCallback;

import shared.core.common.utils.ActivityTransitions;
import shared.core.common.utils.ErrorLogger;
import lib.common.android.utils.PermissionHelper;
import shared.core.common.utils.PreferenceUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Holds all sign-up answers across fragment steps, so fragments must call back into this activity
 * rather than keep their own copies; onBackPressed copies fragment selections back here.
 */
public class SignUpInfoActivity extends SignedInBaseActivity {
    /**
     * Filled from onboarding; index i of genderOptions and seekingOptions matches index i of
     * genderSelected and seekingSelected.
     */
    private ArrayList<String> genderOptions;
    private ArrayList<String> seekingOptions;
    /**
     * Stays 0 when the intent carries no extras; loginTypeToName maps 0 to "email".
     */
    private int loginType = 0;
    private String facebookId = "";
    private String facebookToken = "";
    private String userName = "";
    private String email = "";
    private String gender = "";
    private String phoneNumber = "";
    private String googleToken = "";
    /**
     * Unlike the other identity fields it has no empty default and is read without one, so it can
     * be null.
     */
    private String googleId;

    /**
     * Built in loadOnboarding with exactly one true entry; maybeShowInterstitial and selectSeeking
     * keep one true entry, while onBackPressed copies in whatever the fragment holds.
     */
    protected boolean[] genderSelected;
    protected boolean[] seekingSelected;

    /**
     * Null until a TwineLocation event arrives or buildRegisterRequest builds one from the manual
     * location; navigateNext uses null to decide whether the location step is needed.
     */
    private TwineLocation location;
    private ManualLocationFragment profileFragment;
    private SignUpInfoFragment signUpStepFragment;

    private int minAge;
    private int maxAge;
    /**
     * -1 marks an age not supplied by the login provider; intent reads use the same default.
     */
    private int age = -1;
    private String loginTypeName = "";
    private boolean hasPresetGender;
    private SignUpInfoFragment2 onboardingFragment;
    /**
     * Ensures the step-2 analytics event in showFirstStep is logged only once, even when the user
     * returns to that step.
     */
    private boolean analyticsSent = false;
    private String password = "";
    private boolean hasValidEmail() {
        return AppUtils.isEmailAddress(email) ;
    }

    /**
     * Runs inside submitRegistration's fromCallable, so it needs loadOnboarding to have built the
     * arrays and profileFragment first; for example, options ["Man","Woman"] with genderSelected
     * {false,true} send gender "woman".
     */
    private Register buildRegisterRequest() {
        Register register = new Register(getApplicationContext());
        register.setName(userName);
        register.setEmail(email);
        register.setAge(age);
        register.setPassword(password);
        // Login types: 2 = Facebook, 1 = phone number, 3 = Google
        if (loginType == 2) {
            register.setFacebookToken(facebookToken);
            register.setFacebookId(facebookId);
        } else if (loginType == 1) {
            register.setPhoneNumber(phoneNumber);
        }else if (loginType == 3) {
            register.setGoogleToken(googleToken);
        }

        // Only the first true index is used, and the value is lowercased; if no entry is true, no
        // gender is set.
        for (int i = 0; i < genderSelected.length; i++) {
            if (genderSelected[i]) {
                register.setGender(genderOptions.get(i).toLowerCase());
                break;
            }
        }

        for (int i = 0; i < seekingSelected.length; i++) {
            if (seekingSelected[i]) {
                // Prefers the cached onboarding seekings at the same index and falls back to
                // seekingOptions when that list is missing or shorter than i.
                if (UserSessionManager.getInstance().getOnBoarding() != null && UserSessionManager.getInstance().getOnBoarding().getSeekings() != null &&
                        i < UserSessionManager.getInstance().getOnBoarding().getSeekings().size()) {
                    register.setSeeking(UserSessionManager.getInstance().getOnBoarding().getSeekings().get(i).toLowerCase());
                } else {
                    register.setSeeking(seekingOptions.get(i).toLowerCase());
                }
                break;
            }
        }

        // Without a location event, the location comes from the manual-location fragment, and its
        // country code and name are saved. Assigning the field here also gives persistUserLocation
        // a non-null location later.
        if (location == null) {
            location = new TwineLocation(this, profileFragment.getManualLocation());
            PreferenceUtils.saveString(this, "com.mingle.EuropianMingle.KEY_COUNTRY_CODE", location.getCountryCode());
            PreferenceUtils.saveString(this, "com.mingle.EuropianMingle.KEY_LOCATION_NAME", location.getLocation());
        }

        register.setLocationName(location.getLocation());
        register.setLatitude(location.getLatitude());
        register.setLongitude(location.getLongitude());

        register.setZipCode(location.getZipCode());
        register.setCity((location.getCity()));
        register.setCountryCode((location.getCountryCode()));
        register.setState(location.getState());

        return register;
    }

    /**
     * Runs in two passes. With no cached onboarding it fetches it, and onOnboardingLoaded caches
     * the result and calls back in here, so the else branch builds the state. Fetch errors are
     * logged and offer a retry dialog.
     */
    private void loadOnboarding() {
        OnBoarding onBoarding = UserSessionManager.getInstance().getOnBoarding();
        if (onBoarding == null) {
            Base base = new Base(getApplicationContext());
            Map<String, Object> requestMap = base.toRequestMap();

            // Extends the device's base request map with the app name and a flag for email login
            // support.
            requestMap.put("app_name", "europianmingle");
            requestMap.put("support_login_email", true);

            // The loading state is set on subscribe, and doOnEvent hides the dialog on both
            // success and error before the subscriber runs.
            addDisposable(TwineRepository.getInstance().onBoarding(requestMap
            ).doOnSubscribe(disposable -> setLoading(false)
            ).doOnEvent((realmFeedUsers, error) -> hideLoadingDialog()
            ).subscribe(this::onOnboardingLoaded, error -> {
                ErrorLogger.logError(error);
                DialogHelper.showConfirmDialog(this, getString(R.string.tw_error), getString(R.string.tw_confirm_retry), v -> {
                    // Retrying calls this method again, which repeats the fetch because the cache
                    // is still empty; the other button closes the activity.
                    loadOnboarding();
                }, v -> {
                    finish();
                });
            }));
        } else {
            genderOptions = onBoarding.getGenders();
            seekingOptions = onBoarding.getSeekings();
            // Index 0 is used below without a size check, so the onboarding gender and seeking
            // lists must not be empty.
            genderSelected = new boolean[genderOptions.size()];
            hasPresetGender = !TextUtils.isEmpty(gender);

            // A preset gender is matched case-insensitively and replaced by the option's own
            // spelling, so "MALE" against ["Male","Female"] becomes "Male" at index 0. If nothing
            // matches, no entry is true and getSelectedGender returns "". A single option always
            // takes the else branch and is selected.
            if (hasPresetGender && genderOptions.size() > 1) {
                for (int i = 0; i < genderOptions.size(); i++) {
                    if (gender.equalsIgnoreCase(genderOptions.get(i))) {
                        genderSelected[i] = true;
                        gender = genderOptions.get(i);
                        break;
                    } else {
                        genderSelected[i] = false;
                    }
                }
            } else {
                Arrays.fill(genderSelected, false);
                genderSelected[0] = true;
                gender = genderOptions.get(0);
            }

            // Seeking has no preset, so it always starts on the first option.
            seekingSelected = new boolean[seekingOptions.size()];
            Arrays.fill(seekingSelected, false);
            seekingSelected[0] = true;

            // Location lookup starts before the fragments exist; its result arrives later through
            // onEvent.
            fetchLocation();
            onboardingFragment = new SignUpInfoFragment2();
            profileFragment = ManualLocationFragment.newInstance(false);
            // A valid provider email skips the SignUpInfoFragment step and goes straight to the
            // onboarding fragment, without a back-stack entry.
            if (hasValidEmail()) {
                showFirstStep(false);
            } else {
                showSignUpStep();
            }
        }
    }

    /**
     * Reuses one SignUpInfoFragment instance so input survives being shown again.
     */
    private void showSignUpStep() {
        if (signUpStepFragment == null) {
            signUpStepFragment = new SignUpInfoFragment();
        }

        replaceFragment(signUpStepFragment, false);
    }

    /**
     * Retry resubmits, which rebuilds the request from current state; the other button closes the
     * activity.
     */
    private void showRetryError() {
        DialogHelper.showConfirmDialog(this, getString(R.string.tw_error), getString(R.string.tw_confirm_retry), v -> {
            submitRegistration();
        }, v -> {
            finish();
        });
    }


    // Restores the session of an already signed-in user.
    @Override
    protected void routeSignedInUser() {
        // Nothing happens when no current user is stored.
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null) {
            applyUser(user);
            UserSessionManager.getInstance().setUser(user);
            UserSessionManager.getInstance().init(this);
            UserSessionManager.getInstance().attachActivity(this);
            UserSessionManager.getInstance().loadUserData();
            UserSessionManager.getInstance().loadAppConfig();
            // Passes any pending invite id saved in preferences; processInvitee ignores null or
            // empty values.
            processInvitee(PreferenceUtils.getString(getApplicationContext(), "KEY_BRANCH_IO_INVITEE_ID", null));
            ((TwineApplication) getApplication()).onUserLoggedIn();
            navigateToMain(true);
        }
    }

    /**
     * Fills the age-range message with minAge and maxAge using Locale.US, so the numbers are
     * formatted the same whatever the device locale is.
     */
    public String proceedAfterConsent() {
        return String.format(Locale.US,
                getString(R.string.tw_setting_invalid_user_age),
                minAge, maxAge);
    }

    public ArrayList<String> getGenderOptions() {
        return genderOptions;
    }

    public ArrayList<String> getSeekingOptions() {
        return seekingOptions;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    /**
     * Returns the first selected option, or "" before loadOnboarding has built the array or when
     * nothing is selected.
     */
    public String getSelectedGender() {
        String gender = "";
        if (genderSelected != null) {
            for (int i = 0; i < genderSelected.length; i++) {
                if (genderSelected[i]) {
                    gender = genderOptions.get(i);
                    break;
                }
            }
        }

        return gender;
    }

    public boolean[] getGenderSelection() {
        return genderSelected;
    }

    /**
     * Same lookup as getSelectedGender, over the seeking arrays.
     */
    public String getSelectedSeeking() {
        String seeking = "";
        if (seekingSelected != null) {
            for (int i = 0; i < seekingSelected.length; i++) {
                if (seekingSelected[i]) {
                    seeking = seekingOptions.get(i);
                    break;
                }
            }
        }

        return seeking;
    }

    public boolean[] getSeekingSelection() {
        return seekingSelected;
    }

    public int getAge() {
        return age;
    }

    public String getEmail() {
        return email;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isGenderPreset() {
        return hasPresetGender;
    }

    /**
     * The trampoline scheduler builds the request on the subscribing thread; the register call in
     * flatMap runs after observeOn switches to the computation scheduler. doFinally hides the
     * loading dialog on success, error or disposal.
     */
    public void submitRegistration() {
        addDisposable(Single.fromCallable(
                () -> buildRegisterRequest()
        ).subscribeOn(

                io.reactivex.schedulers.Schedulers.trampoline()).observeOn(io.reactivex.schedulers.Schedulers.computation()).flatMap((Function<Register, SingleSource<User>>) register -> TwineRepository.getInstance().register(register, loginType)
        ).doOnSubscribe(disposable -> {
            // The keyboard is hidden only when a view has focus.
            if (getCurrentFocus() != null) {
                ActivityTransitions.hideKeyboard(this);
            }
            setLoading(false);
        }).doFinally(() -> hideLoadingDialog()).subscribe(user -> {
            persistUserLocation(user);
        }, error -> {
            handleError(error);
        }));
    }

    @Override
    protected void initViews(Bundle savedInstance) {
        SignUpInfoBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_signup_info);

        // Cached bounds are used until onOnboardingLoaded replaces them with values from the
        // server.
        minAge = AppPreferences.getMinAge(getApplicationContext());
        maxAge = AppPreferences.getMaxAge(getApplicationContext());

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Each login type reads its own extras; type 1 takes only the phone number, and type 0
            // reads nothing beyond the type.
            loginType = bundle.getInt("com.mingle.EuropianMingle.KEY_LOGIN_TYPE", 0);

            if (loginType == 2) {
                userName = bundle.getString("com.mingle.EuropianMingle.KEY_FB_USER_NAME", "");
                email = bundle.getString("com.mingle.EuropianMingle.KEY_FB_USER_EMAIL", "");
                gender = bundle.getString("com.mingle.EuropianMingle.KEY_FB_GENDER", "");
                age = bundle.getInt("com.mingle.EuropianMingle.KEY_FB_USER_AGE", -1);
                facebookToken = bundle.getString("com.mingle.EuropianMingle.KEY_FB_TOKEN", "");
                facebookId = bundle.getString("com.mingle.EuropianMingle.KEY_FB_ID", "");
            } else if (loginType == 1) {
                phoneNumber = bundle.getString("com.mingle.EuropianMingle.KEY_SMS_PHONE_NUMBER", "");
                bundle.getString("com.mingle.EuropianMingle.KEY_SMS_CALLING_COUNTRY_NUMBER", "");

            } else if (loginType == 3) {
                userName = bundle.getString("com.mingle.EuropianMingle.KEY_GG_USER_NAME", "");
                email = bundle.getString("com.mingle.EuropianMingle.KEY_GG_USER_EMAIL", "");
                gender = bundle.getString("com.mingle.EuropianMingle.KEY_GG_GENDER", "");
                age = bundle.getInt("com.mingle.EuropianMingle.KEY_GG_USER_AGE", -1);
                // These two reads have no default, so missing extras leave null instead of "".
                googleToken = bundle.getString("com.mingle.EuropianMingle.KEY_GG_TOKEN");
                googleId = bundle.getString("com.mingle.EuropianMingle.KEY_GG_ID");
            }

            // Without extras, loginTypeName stays "" for the analytics calls.
            loginTypeName = loginTypeToName(loginType);
        }
        // Runs with or without extras; on a cache miss the fragments appear only after the fetch
        // returns.
        loadOnboarding();
    }

    /**
     * Steps are identified by instance identity with the fragments made in loadOnboarding. From
     * the onboarding step, a missing location adds the location step first; from the location
     * step, submission waits for validateLocation to pass.
     */
    public void navigateNext() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        if (currentFragment == onboardingFragment) {
            if (location == null) {
                // Slide transitions need API 21 or later, so older devices show the step without
                // that animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Slide slide = new Slide(Gravity.RIGHT);
                    profileFragment.setEnterTransition(slide);
                }
                // Added to the back stack so back returns to the onboarding step;
                // commitAllowingStateLoss does not throw if state was already saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, profileFragment).addToBackStack(SignUpInfoActivity.class.getName()).commitAllowingStateLoss();
                if (getCurrentFocus() != null) {
                    ActivityTransitions.hideKeyboard(this);
                }
            } else {
                submitRegistration();
            }
        } else if (currentFragment == profileFragment && profileFragment.validateLocation()) {
            submitRegistration();
        }
    }



    public void setPassword(String password) { this.password = password;}
    
    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Makes the given index the only selected gender; an index outside the array changes nothing.
     */
    public void maybeShowInterstitial(int where) {
        if (genderSelected != null && genderSelected.length > where) {
            Arrays.fill(genderSelected, false);
            genderSelected[where] = true;
        }
    }

    public void selectSeeking(int position) {
        if (seekingSelected != null && seekingSelected.length > position) {
            Arrays.fill(seekingSelected, false);
            seekingSelected[position] = true;
        }
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3001 with RESULT_OK retries the location fetch; a cancelled result is ignored, and
        // other codes go to the base class.
        if (requestCode == 3001) {
            if (resultCode == Activity.RESULT_OK) {
                fetchLocation();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Before popping, selections edited in the selection fragments are copied back into this
        // activity's arrays. arraycopy copies this activity's array length, so the fragment's
        // array must be at least that long.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        if (currentFragment != null) {
            if (currentFragment instanceof SelectionFragment) {
                SelectionFragment fragment = (SelectionFragment) currentFragment;
                boolean[] selection = fragment.getSelection();
                System.arraycopy(selection, 0, genderSelected, 0, genderSelected.length);
            } else if (currentFragment instanceof LookingForGenderFragment) {
                LookingForGenderFragment fragment = (LookingForGenderFragment) currentFragment;
                boolean[] selection = fragment.getSelection();
                System.arraycopy(selection, 0, seekingSelected, 0, seekingSelected.length);
            }
        }
        super.onBackPressed();
    }

    /**
     * Delivered on the main thread; each event replaces the previous location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TwineLocation location) {
        this.location = location;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // For code 3003, permission is checked again after a grant because hasLocationPermission
        // may need more than the first result; a denial does nothing.
        if (requestCode == 3003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!PermissionHelper.hasLocationPermission(this)) {
                    requestLocationPermission();
                } else {
                    fetchLocation();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar's up button through onBackPressed so its selection copying also runs.
        onBackPressed();
        return true;
    }

    @Override
    protected void requestLocationPermission() {
        // Location permission is handled by the location helper's resolution flow, not by a direct
        // permission request.
        LocationHelper.getInstance().resolveApiError(this);
    }

    /**
     * An HTTP error with a parseable message shows that message; an empty message leads to the
     * retry dialog. An HTTP error without a response or error body shows nothing, and any other
     * error offers a retry.
     */
    private void handleError(Throwable error) {
        if (error instanceof HttpException) {
            HttpException exception = (HttpException) error;
            Response response = exception.response();
            if (response != null && response.errorBody() != null) {
                String message = TwineApplication.getInstance().getRetrofitHelper().parseErrorMessage(response.errorBody());
                if (!TextUtils.isEmpty(message)) {
                    DialogHelper.showPromptDialog(getActivityContext(), message, null);
                } else {
                    showRetryError();
                }
            }
        } else {
            showRetryError();
        }
    }

    /**
     * Runs after a successful register. The session is stored before the location preferences, the
     * manual location, the push token refresh and the consent check. It reads location, which
     * buildRegisterRequest made non-null, and profileFragment from loadOnboarding.
     */
    private void persistUserLocation(User user) {
        FlurryTracker.logRegistrationSuccess(loginTypeName);

        if (loginType == 3) {
            // The Google id is attached before the user is saved, so it is stored with the
            // session.
            user.setGoogleUserId(googleId);
        }
        DeviceIdStore.saveCredentials(AppPreferences.getDeviceId(getApplicationContext()), user.getAuthToken());

        if (user.getChannelSettings() != null && user.getChannelSettings().isAnalyticsEnabled()) {
            // The analytics session starts only when the user's channel settings enable it.
            FlurryTracker.startSession(this, user, false, "YOUR_ANALYTICS_API_KEY");
        }

        user.setLanguagePreference(LocaleHelper.getLanguageCode(this));
        UserSession.getInstance().setCurrentUser(user);
        UserSession.getInstance().reportUserToCrashlytics(user);
        UserSession.getInstance().saveUser(user);
        AppPreferences.setLoggedIn(getApplicationContext(), true);
        AppPreferences.setAuthToken(getApplicationContext(), user.getAuthToken());
        // After the new user is stored in UserSession, the user held by UserSessionManager's
        // session and the session caches are cleared.
        UserSessionManager.getInstance().getSession().clearCurrentUser();
        clearSessionCaches();

        PreferenceUtils.saveString(this, "com.mingle.EuropianMingle.KEY_LOCATION_NAME", location.getLocation());
        PreferenceUtils.saveString(this, "com.mingle.EuropianMingle.KEY_COUNTRY_CODE", location.getCountryCode());

        // The manual location is persisted only when the user entered one.
        if (profileFragment.getManualLocation() != null) {
            AppPreferences.setManualLocation(this, profileFragment.getManualLocation());
        }

        refreshPushToken();
        checkGdprConsent();
    }

    /**
     * isBack adds a back-stack entry so returning from a later step pops to this one.
     */
    public void showFirstStep(boolean isBack) {
        if (onboardingFragment != null) {
            replaceFragment(onboardingFragment, isBack);
        }

        if (!analyticsSent) {
            analyticsSent = true;
            FlurryTracker.logRegistrationStep2(loginTypeName);
        }
    }

    /**
     * Skips empty ids and ids equal to the current user's own id. The saved invite id is cleared
     * only after the server confirms, so a failed call leaves it for the next sign-in.
     */
    private void processInvitee(String inviteeId) {
        if (!TextUtils.isEmpty(inviteeId)) {
            User user = UserSession.getInstance().getCurrentUser();
            if (user != null && !TextUtils.isEmpty(inviteeId)) {
                if (!String.valueOf(user.getId()).equalsIgnoreCase(inviteeId)) {
                    Base base = new Base(getApplicationContext());
                    Map<String, Object> requestMap = base.toRequestMap();
                    requestMap.put("invitee_id", inviteeId);

                    TwineRepository.getInstance().confirmBranchIOInvited(user.getId(), requestMap).subscribe(new ApiCallback() {
                        @Override
                        public void onComplete() {
                            PreferenceUtils.saveString(SignUpInfoActivity.this.getApplicationContext(), "KEY_BRANCH_IO_INVITEE_ID", null);
                        }
                    });
                }
            }
        }
    }

    /**
     * Custom animations cover enter, exit and both pop directions; the transaction joins the back
     * stack only when isBack is true.
     */
    private void replaceFragment(Fragment fragment, boolean isBack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
        transaction.replace(R.id.layoutContent, fragment);
        if (isBack) {
            transaction.addToBackStack(SignUpInfoActivity.class.getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The range string must be "min,max"; "18,70" sets minAge 18 and maxAge 70 and saves both. A
     * different part count is ignored. A parse failure is logged, and if only the second part
     * fails, minAge is already updated but neither value is saved.
     */
    private void onOnboardingLoaded(OnBoarding onBoarding) {
        if (onBoarding.getAgeRange() != null && !TextUtils.isEmpty(onBoarding.getAgeRange())) {
            String[] range = onBoarding.getAgeRange().split(",");
            if (range.length == 2) {
                try {
                    minAge = Integer.parseInt(range[0]);
                    maxAge = Integer.parseInt(range[1]);

                    AppPreferences.setMinAge(getApplicationContext(), minAge);
                    AppPreferences.setMaxAge(getApplicationContext(), maxAge);
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }

            }
        }

        // Caching before the recursive call makes loadOnboarding take its building branch instead
        // of fetching again.
        UserSessionManager.getInstance().setOnBoarding(onBoarding);
        loadOnboarding();
    }

    /**
     * Type 1 has no branch and maps to "", as does any unknown type.
     */
    private String loginTypeToName(int type) {
        String name = "";
        if (type == 3) {
            name = "google";
        } else if (type == 2) {
            name = "facebook";
        } else if (type == 0) {
            name = "email";
        }
        return name;
    }

    public String getPassword() {
        return password;
    }
}
