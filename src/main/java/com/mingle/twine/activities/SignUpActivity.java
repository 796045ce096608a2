/*
 * Runs the sign-up screen, which offers email, Facebook and Google entry. initViews builds the
 * views, wires the hidden Facebook button and the Google client, and fetches onboarding data whose
 * login types decide which options stay visible. A Facebook login goes through callbackManager,
 * then a Graph profile request, then server authentication. A Google login returns through
 * onActivityResult with request code 123 and then goes to signInWithGoogle. When the server
 * answers account_is_not_found, the collected profile is sent to SignUpInfoActivity with login
 * type 2 for Facebook or 3 for Google, while email sign-up uses 0.
 */
package com.mingle.twine.activities;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.databinding.ActivitySignUpBinding;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.FBAuthentication;
import com.mingle.twine.models.requests.GoogleAuthentication;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.utils.Analytics;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.LocaleHelper;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.utils.span.BoldTypefaceSpan;

import androidx.core.view.ViewCompat;

import shared.core.common.utils.ErrorLogger;

import app.util.date.DateUtils2;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class SignUpActivity extends SignedInBaseActivity implements View.OnClickListener {

    private ActivitySignUpBinding binding;
    private LoginButton facebookLoginButton;
    private CallbackManager callbackManager;
    /**
     * Set in the Facebook onSuccess callback. requestFacebookProfile, handleFacebookProfile and
     * openFacebookSignUp read it afterwards, so those steps run only after a successful login.
     */
    private AccessToken accessToken;

    private GoogleSignInClient googleSignInClient;
    /**
     * Assigned in onActivityResult even when the result is null, but signInWithGoogle is called
     * only when it is non-null. handleGoogleAccount later receives it from the error path.
     */
    private GoogleSignInAccount googleAccount;

    /**
     * Builds the policy line from a string resource holding two '%' markers, each followed by one
     * more character. The string needs at least two '%' characters so that both indexes are found.
     * Each marker is styled as a white, bold, underlined link, and its two characters are then
     * replaced with the matching title.
     */
    private void setupTermsText() {
        SpannableStringBuilder spannableString =
                new SpannableStringBuilder(getString(R.string.tw_sign_up_terms_privacy));
        // The last '%' marks the terms placeholder, the one before it the privacy placeholder
        int privacyIndex = -1;
        int termsIndex = -1;
        // Scans from the end: the first '%' met becomes termsIndex and the next one becomes
        // privacyIndex. For "a %x b %y", termsIndex is 7 and privacyIndex is 2.
        for (int i = spannableString.length() - 1; i >= 0; i--) {
            if (termsIndex == -1 && spannableString.charAt(i) == '%') {
                termsIndex = i;
            } else if (spannableString.charAt(i) == '%') {
                privacyIndex = i;
                break;
            }
        }

        // Every span covers only the marker character and is added before the replace calls, while
        // both indexes still point at the markers.
        spannableString.setSpan(new UnderlineSpan(), privacyIndex, privacyIndex + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new BoldTypefaceSpan(Typeface.DEFAULT_BOLD), privacyIndex, privacyIndex + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(SignUpActivity.this, PrivacyPolicyActivity.class));
            }
        }, privacyIndex, privacyIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE),
                privacyIndex, privacyIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        spannableString.setSpan(new UnderlineSpan(),
                termsIndex, termsIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new BoldTypefaceSpan(Typeface.DEFAULT_BOLD),
                termsIndex, termsIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(SignUpActivity.this, TermConditionsActivity.class));
            }
        }, termsIndex, termsIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE),
                termsIndex, termsIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        String privacyStr = getString(R.string.tw_policy_privacy_title);
        spannableString.replace(privacyIndex, privacyIndex + 2, privacyStr);
        // The privacy title takes the place of two characters, so the later terms marker moves by
        // the title's length minus two. With a 14-character title, a termsIndex of 20 becomes 32.
        termsIndex += privacyStr.length() - 2;

        String termStr = getString(R.string.tw_policy_term_conditions);
        spannableString.replace(termsIndex, termsIndex + 2, termStr);

        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        binding.tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPolicy.setText(spannableString);
    }

    /**
     * Sends the Google ID token and email to the server, and a success goes to onLoginSuccess. On
     * an HTTP error the parsed code decides what happens. cannot_verify_google_account shows a
     * dialog, and account_is_not_found starts sign-up through handleGoogleAccount.
     * under_maintenance shows nothing here. Any other code, an unparsable body or a non-HTTP
     * failure shows the unknown server error. Progress is dismissed in both outcomes.
     */
    private void signInWithGoogle() {
        GoogleAuthentication request = new GoogleAuthentication(TwineApplication.getInstance());
        request.setIdToken(googleAccount.getIdToken());
        request.setEmail(googleAccount.getEmail());
        addDisposable(TwineRepository.getInstance().authenticationWithGoogle(request)
                .subscribe(userSession -> {
                    dismissProgress();
                    onLoginSuccess(userSession);
                }, throwable -> {
                    dismissProgress();
                    if (throwable instanceof HttpException) {
                        HttpException error = ((HttpException) throwable);
                        Response<?> response = error.response();
                        BaseError baseError =
                                TwineApplication.getInstance().getRetrofitHelper().parseError(response.errorBody());
                        if (baseError != null && "cannot_verify_google_account".equals(baseError.getErrorCode())) {
                            showGoogleVerifyError();
                        } else if (baseError != null && "account_is_not_found".equals(baseError.getErrorCode())) {
                            handleGoogleAccount(googleAccount);
                        } else if (baseError == null || !"under_maintenance".equals(baseError.getErrorCode())) {
                            showUnknownServerError();
                        }
                    } else {
                        showUnknownServerError();
                    }
                }));
    }

    /**
     * Catches any Throwable, so a failed logout only logs its message and never stops initViews or
     * openFacebookSignUp, which both call it.
     */
    private void logOutFacebook() {
        try {
            LoginManager.getInstance().logOut();
        } catch (Throwable e) {
            ErrorLogger.logError("", e.getMessage());
        }
    }

    /**
     * Asks the Graph API, using accessToken, for the listed profile fields asynchronously. A null
     * profile shows the warning, whose dismissal retries the Facebook login; a profile goes to
     * handleFacebookProfile.
     */
    private void requestFacebookProfile() {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                (object, response) -> {
                    if (object == null) {
                        showWarning("Try to get your facebook information fail.");
                    } else {
                        handleFacebookProfile(object);
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender,location,birthday,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void setupSharedElementTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both the names and the map are rewritten, so the only shared element is binding.imgLogo
            // under the name "image". This is set up only on Lollipop and later.
            setEnterSharedElementCallback(
                    new SharedElementCallback() {
                        @Override
                        public void onMapSharedElements(List<String> names,
                                                        Map<String, View> sharedElements) {
                            if (names != null) {
                                names.clear();
                                names.add("image");
                            }
                            if (sharedElements != null) {
                                sharedElements.clear();
                                sharedElements.put("image", binding.imgLogo);
                            }
                        }
                    });
            // This name matches the "image" key that the callback puts into the map.
            ViewCompat.setTransitionName(binding.imgLogo, "image");
        }
    }

    private void showUnknownServerError() {
        DialogHelper.showPromptDialog(this, getString(R.string.tw_unknown_server_error), null);
    }

    private void showGoogleVerifyError() {
        DialogHelper.showPromptDialog(this, getString(R.string.tw_sign_up_verify_google_account_error), null);
    }

    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 123 is the value onActivityResult checks to recognise the Google result.
        startActivityForResult(signInIntent, 123);
    }

    private void showWarning(String message) {
        // On dismiss, re-runs the binding.btnFacebook branch of onClick, but only while binding.btnFacebook is
        // visible.
        DialogHelper.showInfoDialog(this, getString(R.string.tw_warning), message, v -> {
            if (binding.btnFacebook != null && binding.btnFacebook.getVisibility() == View.VISIBLE) {
                onClick(binding.btnFacebook);
            }
        });
    }

    /**
     * The view is made visible first, so a fade-out animates alpha to 0 while the view stays
     * VISIBLE. Each fade lasts 500 ms.
     */
    private void fadeProgress(boolean fadeIn) {
        binding.layoutContent.setVisibility(View.VISIBLE);
        if (fadeIn) {
            binding.layoutContent.animate().alpha(1f).setDuration(500).start();
        } else {
            binding.layoutContent.animate().alpha(0f).setDuration(500).start();
        }
    }

    /**
     * The Facebook CallbackManager sees the result first, and if it consumes it nothing else runs.
     * A Google result with code 123 and RESULT_OK is unpacked next. A null account, an
     * ApiException or an IllegalStateException shows the retrying warning. A valid account shows
     * progress and then authenticates. Other codes and cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            try {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                googleAccount = account;
                if (account == null) {
                    showWarning("Try to get your google information fail.");
                } else {
                    // resumed is set before showProgressIfActive, the same order the Facebook
                    // onSuccess callback uses.
                    resumed = true;
                    showProgressIfActive(false);
                    signInWithGoogle();
                }
            } catch (ApiException | IllegalStateException e) {
                showWarning("Try to get your google information fail.");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this screen directly instead of using the default handling.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnEmail) {
            startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
        } else if (v.getId() == R.id.btnGoogle) {
            // If an account is already cached, the client signs out first, and the sign-in intent
            // starts only after sign-out completes. Sign-in therefore always begins from a
            // signed-out client.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            if (account != null) {
                googleSignInClient.signOut().addOnCompleteListener(this, task -> startGoogleSignIn());
            } else {
                startGoogleSignIn();
            }
        } else if (v == binding.btnFacebook) {
            // binding.btnFacebook is the visible proxy: the click goes to the hidden SDK
            // LoginButton, which runs the login registered in initViews.
            facebookLoginButton.performClick();
        } else if (v == binding.btnSignUpEmail) {
            Intent signUpInfo = new Intent(SignUpActivity.this, SignUpInfoActivity.class);
            Bundle bundle = new Bundle();
            // Login type 0 marks email sign-up for SignUpInfoActivity; the Facebook and Google
            // paths pass 2 and 3.
            bundle.putInt("com.mingle.EuropianMingle.KEY_LOGIN_TYPE", 0);
            signUpInfo.putExtras(bundle);
            startActivity(signUpInfo);
            Analytics.FlurryTracker.logRegistrationStep1("email");
        } else if (v == binding.btnLanguage) {
            Intent intent = new Intent(SignUpActivity.this, LanguageSelectionActivity.class);
            // Tells LanguageSelectionActivity which screen opened it.
            intent.putExtra("started_from", SignUpActivity.class.getSimpleName());
            startActivity(intent);
        }
    }

    /**
     * Handles request code 3 here. A first grant result of PERMISSION_GRANTED requests the
     * Facebook profile, while a denial or an empty result does nothing. Every other code goes to
     * the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestFacebookProfile();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Looks up the drawable only as a check. If it is missing, the screen shows a toast and
        // finishes before any view is built.
        try {
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException e) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Clears any earlier Facebook session before the login button is wired.
        logOutFacebook();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up);

        setupSharedElementTransition();

        // This button is inflated without a parent and never shown. It only supplies its label and
        // the click that binding.btnFacebook forwards to it.
        facebookLoginButton = View.inflate(currentActivity(), R.layout.tw_sign_up_facebook_btn, null).findViewById(R.id.btnLoginWithFB);
        // Create an ArrayAdapter using the string array and default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.tw_gender_array, R.layout.tw_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // The label comes from the inflated SDK button, so binding.btnFacebook shows the same
        // text.
        String buttonText = this.facebookLoginButton.getText().toString();
        // Reuses the Facebook SDK's button label for binding.btnGoogle, swapping the word. The swap only
        // happens when the label literally contains "Facebook".
        if (buttonText.contains("Facebook")) {
            binding.btnGoogle.setText(buttonText.replace("Facebook", "Google"));
        }
        binding.btnFacebook.setText(buttonText);

        binding.btnEmail.setOnClickListener(this);
        binding.btnGoogle.setOnClickListener(this);
        binding.btnFacebook.setOnClickListener(this);
        binding.tvPolicy.setOnClickListener(this);
        binding.btnSignUpEmail.setOnClickListener(this);
        binding.btnLanguage.setOnClickListener(this);

        //Facebook
        this.facebookLoginButton.setReadPermissions(Arrays.asList(
                "public_profile", "user_location", "user_birthday",
                "user_photos", "email"));
        // The manager must exist before registerCallback, and before onActivityResult passes
        // results to it.
        callbackManager = CallbackManager.Factory.create();
        this.facebookLoginButton.registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    // A successful login stores the token, shows progress and asks for the
                    // profile. Cancel and error leave the screen unchanged.
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        accessToken = loginResult.getAccessToken();
                        resumed = true;
                        showProgressIfActive(false);
                        requestFacebookProfile();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });

        // requestIdToken with the web client id makes the signed-in account carry the ID token
        // that signInWithGoogle sends to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestScopes(new Scope(Scopes.PROFILE), new Scope(Scopes.EMAIL))
                .requestEmail()
                .requestProfile()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // The request starts from Base's common fields and adds the app name and a flag for email
        // login support.
        Map<String, Object> map = new Base(getApplicationContext()).toRequestMap();
        map.put("app_name", "europianmingle");
        map.put("support_login_email", true);
        SignUpActivity activity = this;
        // The progress bar shows from subscription until completion, whether the call succeeds or
        // fails. Errors are swallowed, so applyOnBoarding runs only on success.
        addDisposable(TwineRepository.getInstance().onBoarding(map)
                .doOnSubscribe(disposable -> binding.progressBar.setVisibility(View.VISIBLE))
                .doFinally(() -> binding.progressBar.setVisibility(View.GONE))
                .subscribe(onBoarding -> activity.applyOnBoarding(onBoarding),
                        throwable -> {
                        }));

        // The current language name is shown only when a language code is stored.
        final String languageCode = LocaleHelper.getLanguageCode(this);
        if (!TextUtils.isEmpty(languageCode)) {
            binding.tvLanguage.setText(LocaleHelper.getDisplayName(languageCode));
        }

        setupTermsText();
    }

    /**
     * Needs id and name in the profile; if either is missing, getString throws and the
     * JSONException is only printed, so no request is sent. Email is added only when it is present
     * and non-empty. On an HTTP error, account_is_not_found passes the profile to
     * openFacebookSignUp, under_maintenance shows nothing, and other codes or an unparsable body
     * show the unknown server error. Non-HTTP failures only dismiss progress.
     */
    private void handleFacebookProfile(JSONObject object) {
        try {
            final String id = object.getString("id");
            final String name = object.getString("name");
            String email = null;
            if (object.has("email")) {
                email = object.getString("email");
            }

            FBAuthentication request = new FBAuthentication(TwineApplication.getInstance());
            request.setFbuserId(id);
            if (!TextUtils.isEmpty(email)) {
                request.setEmail(email);
            }
            request.setFbtoken(accessToken.getToken());

            addDisposable(TwineRepository.getInstance().authenticationWithFacebook(request)
                    .subscribe(userSession -> {
                        dismissProgress();
                        onLoginSuccess(userSession);
                    }, throwable -> {
                        dismissProgress();
                        if (throwable instanceof HttpException) {
                            HttpException error = ((HttpException) throwable);
                            Response response = error.response();
                            // When there is no response, null is passed to parseError instead of
                            // calling errorBody on a null response.
                            ResponseBody responseBody = response != null ? response.errorBody() : null;
                            BaseError baseError =
                                    TwineApplication.getInstance().getRetrofitHelper().parseError(responseBody);
                            if (baseError != null && "account_is_not_found".equals(baseError.getErrorCode())) {
                                openFacebookSignUp(object, name, id);
                            } else if (baseError == null || !"under_maintenance".equals(baseError.getErrorCode())) {
                                showUnknownServerError();
                            }
                        }
                    }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for extra Google profile data, sending account_id only when the account has
     * an id, then opens SignUpInfoActivity with login type 3. The name comes from the server model
     * and falls back to the account's display name when that is empty. Gender and age are added
     * only when present. A failure only dismisses progress.
     */
    private void handleGoogleAccount(GoogleSignInAccount account) {
        Map<String, Object> map = new Base(currentActivity()).toRequestMap();
        if (account.getId() != null) {
            map.put("account_id", account.getId());
        }
        addDisposable(TwineRepository.getInstance().getGoogleAccountInfo(map)
                .subscribe(googleAccountModel -> {
                    dismissProgress();
                    Intent signUpInfo = new Intent(SignUpActivity.this, SignUpInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.mingle.EuropianMingle.KEY_LOGIN_TYPE", 3);
                    bundle.putString("com.mingle.EuropianMingle.KEY_GG_USER_NAME", !TextUtils.isEmpty(googleAccountModel.getName())
                            ? googleAccountModel.getName() : account.getDisplayName());
                    if (!TextUtils.isEmpty(googleAccountModel.getGender())) {
                        bundle.putString("com.mingle.EuropianMingle.KEY_GG_GENDER", googleAccountModel.getGender());
                    }
                    bundle.putString("com.mingle.EuropianMingle.KEY_GG_USER_EMAIL", account.getEmail());
                    bundle.putString("com.mingle.EuropianMingle.KEY_GG_ID", account.getId());
                    bundle.putString("com.mingle.EuropianMingle.KEY_GG_TOKEN", account.getIdToken());
                    if (!TextUtils.isEmpty(googleAccountModel.getBirthday())) {
                        // The birthday is split on '/' or '-' and its first field is read as the
                        // year, so a first field of 1990 stores currentYear() minus 1990. A
                        // non-numeric first field is logged, and no age extra is added.
                        String[] separated = googleAccountModel.getBirthday().split("[/-]");
                        int age = 0;
                        try {
                            age = Integer.parseInt(separated[0]);
                            bundle.putInt("com.mingle.EuropianMingle.KEY_GG_USER_AGE", DateUtils2.currentYear() - age);
                        } catch (Exception ex) {
                            ErrorLogger.logError(ex);
                        }
                    }
                    signUpInfo.putExtras(bundle);
                    startActivity(signUpInfo);
                    Analytics.FlurryTracker.logRegistrationStep1("google");
                }, throwable -> dismissProgress()));
    }

    /**
     * Gender, email and birthday are optional. A JSON failure logs the error and leaves the fields
     * not yet read empty, which skips their extras.
     */
    private void openFacebookSignUp(JSONObject object, String name, String id) {
        String age = "";
        String birthday = "";
        String gender = "";
        String userEmail = "";
        try {
            if (object.has("gender")) {
                gender = object.getString("gender");
            }

            if (object.has("email")) {
                userEmail = object.getString("email");
            }

            if (object.has("birthday")) {
                birthday = object.getString("birthday");
            }

        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }

        String userName = name;
        Intent signUpInfo = new Intent(SignUpActivity.this, SignUpInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.mingle.EuropianMingle.KEY_LOGIN_TYPE", 2);
        bundle.putString("com.mingle.EuropianMingle.KEY_FB_USER_NAME", userName);
        if (!TextUtils.isEmpty(gender)) {
            bundle.putString("com.mingle.EuropianMingle.KEY_FB_GENDER", gender);
        }
        if (!TextUtils.isEmpty(userEmail)) {
            bundle.putString("com.mingle.EuropianMingle.KEY_FB_USER_EMAIL", userEmail);
        }
        bundle.putString("com.mingle.EuropianMingle.KEY_FB_TOKEN", accessToken.getToken());
        bundle.putString("com.mingle.EuropianMingle.KEY_FB_ID", id);
        if (!TextUtils.isEmpty(birthday)) {
            // Only a birthday with three slash-separated parts yields an age, because the third
            // field is read as the year: "xx/yy/1990" gives currentYear() minus 1990. Shorter
            // values throw on separated[2]; the exception is logged and no age is sent.
            String[] separated = birthday.split("/");
            try {
                age = separated[2];
                int temp = Integer.parseInt(age);
                bundle.putInt("com.mingle.EuropianMingle.KEY_FB_USER_AGE", DateUtils2.currentYear() - temp);
            } catch (Exception ex) {
                ErrorLogger.logError(ex);
            }
        }
        signUpInfo.putExtras(bundle);
        startActivity(signUpInfo);

        // The Facebook session is cleared once its data has been passed to the sign-up screen.
        logOutFacebook();
        Analytics.FlurryTracker.logRegistrationStep1("facebook");
    }

    /**
     * A null login-type list leaves every option visible. Otherwise each missing type hides its
     * button and icon, and a missing email type also hides the email sign-up button and its title.
     */
    private void applyOnBoarding(OnBoarding onBoarding) {
        if (onBoarding.getLoginTypes() != null) {
            if (!onBoarding.getLoginTypes().contains("email")) {
                binding.btnEmail.setVisibility(View.GONE);
                binding.imgEmail.setVisibility(View.GONE);
                binding.btnSignUpEmail.setVisibility(View.GONE);
                binding.tvEmailTitle.setVisibility(View.GONE);
            }
            if (!onBoarding.getLoginTypes().contains("facebook")) {
                binding.btnFacebook.setVisibility(View.GONE);
                binding.imgFacebook.setVisibility(View.GONE);
            }
            if (!onBoarding.getLoginTypes().contains("google")) {
                binding.btnGoogle.setVisibility(View.GONE);
                binding.imgGoogle.setVisibility(View.GONE);
            }

            // binding.tvOr stays visible only while the email option and at least one of Facebook or
            // Google remain.
            if (binding.btnEmail.getVisibility() == View.GONE
                    || (binding.btnFacebook.getVisibility() == View.GONE && binding.btnGoogle.getVisibility() == View.GONE)) {
                binding.tvOr.setVisibility(View.GONE);
            } else {
                binding.tvOr.setVisibility(View.VISIBLE);
            }
        }
        // The age range must be two comma-separated integers: "18,60" stores a minimum of 18 and a
        // maximum of 60. Any other shape is skipped, and a parse failure is logged.
        if (onBoarding.getAgeRange() != null && !TextUtils.isEmpty(onBoarding.getAgeRange())) {
            String[] ranges = onBoarding.getAgeRange().split(",");
            if (ranges.length == 2) {
                try {
                    int min = Integer.parseInt(ranges[0]);
                    int max = Integer.parseInt(ranges[1]);
                    AppPreferences.setMinAge(getApplicationContext(), min);
                    AppPreferences.setMaxAge(getApplicationContext(), max);
                } catch (Exception ex) {
                    ErrorLogger.logError(ex);
                }
            }
        }

        // This is the only place binding.layoutContent fades in, so it happens only after onboarding succeeds.
        fadeProgress(true);

        // The onboarding data goes into the shared session manager after the views have been
        // updated.
        UserSessionManager.getInstance().setOnBoarding(onBoarding);
    }
}
