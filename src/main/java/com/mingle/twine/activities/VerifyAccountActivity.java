/*
 * Lets the signed-in user link a Facebook or Google account to the profile. Tapping the button of
 * an unlinked provider runs that provider's sign-in. Facebook results return through
 * callbackManager, and Google results through onActivityResult with RC_GOOGLE_SIGN_IN. The
 * provider token is then sent to the repository's verify call for the current user id. On success,
 * the session user gets the provider id and possibly a new name and is saved, the button switches
 * to its linked look, and RESULT_OK is set; failures go to showVerifyError.
 */
package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.VerifyAccountBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.GoogleAuthentication;
import com.mingle.twine.models.requests.verify.VerifyFacebook;
import com.mingle.twine.net.RetrofitHelper;
import com.mingle.twine.utils.DialogHelper;

import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class VerifyAccountActivity extends BaseActivity implements View.OnClickListener {

   private VerifyAccountBinding binding;
   /**
    * Must exist before any result reaches onActivityResult, which is why setupFacebookLogin runs
    * first in initViews.
    */
   private CallbackManager callbackManager;
   private GoogleSignInAccount googleAccount;
   private GoogleSignInClient googleSignInClient;
   /**
    * Request code shared by startActivityForResult and onActivityResult for the Google flow.
    */
   private final static int RC_GOOGLE_SIGN_IN = 123;
   /**
    * Read only by showVerifyError.
    */
   private RetrofitHelper retrofitHelper;
   /**
    * Read permissions requested when no Facebook access token exists yet.
    */
   private final List<String> facebookPermissions = Arrays.asList(
           "public_profile", "user_location", "user_birthday", "user_photos");


   @Override
   protected void initViews(Bundle savedInstanceState) {
      setupFacebookLogin();
      binding = DataBindingUtil.setContentView(this, R.layout.activity_verify_account);
      setupClickListeners();
      updateLinkButtons();
      setupGoogleSignIn();
      retrofitHelper = ((TwineApplication) getApplication()).getRetrofitHelper();
   }

   private void setupFacebookLogin() {
      callbackManager = CallbackManager.Factory.create();
      LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

         @Override
         public void onSuccess(LoginResult loginResult) {
            // Progress is shown before verification and hidden by dismissProgress in the success
            // or error path.
            showProgressIfActive(false);
            verifyFacebookAccount();
         }

         @Override
         public void onCancel() {
         }

         @Override
         public void onError(FacebookException e) {
            DialogHelper.showPromptDialog(VerifyAccountActivity.this, e.getMessage(), null);
         }
      });
   }

   private void setupGoogleSignIn() {
      // The ID token requested for default_web_client_id is what verifyGoogleAccount sends to the
      // server.
      GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestScopes(new Scope(Scopes.PROFILE), new Scope(Scopes.EMAIL))
            .requestEmail()
            .requestProfile()
            .build();
      googleSignInClient = GoogleSignIn.getClient(this, gso);
   }

   private void updateLinkButtons() {
      // With no session user, the buttons keep their layout defaults.
      if (UserSession.getInstance().isUserMissing()) {
         return;
      }
      User user = UserSession.getInstance().getCurrentUser();
      // A stored provider id counts as linked.
      setFacebookButtonState(!TextUtils.isEmpty(user.getFbuserId()));
      setGoogleButtonState(!TextUtils.isEmpty(user.getGoogleUserId()));
   }

   private void verifyFacebookAccount() {
      VerifyFacebook request = new VerifyFacebook(getApplicationContext());
      // Relies on a current access token, which either onClick has checked or a successful login
      // has just provided.
      request.setFbuserId(AccessToken.getCurrentAccessToken().getUserId());
      request.setFbtoken(AccessToken.getCurrentAccessToken().getToken());
      addDisposable(TwineRepository.getInstance()
              .verifyFacebook(UserSession.getInstance().getCurrentUser().getId(), request)
              .subscribe(facebookAccount -> {
                 dismissProgress();
                 // The server's name replaces the local one only when it is non-empty.
                 if (!TextUtils.isEmpty(facebookAccount.getName())) {
                    UserSession.getInstance().getCurrentUser().setName(facebookAccount.getName());
                 }
                 UserSession.getInstance().getCurrentUser().setFbuserId(AccessToken.getCurrentAccessToken().getUserId());
                 setFacebookButtonState(true);
                 UserSession.getInstance().saveUser(UserSession.getInstance().getCurrentUser());
                 // RESULT_OK tells the caller the user changed; the screen stays open so the other
                 // provider can be linked too.
                 setResult(Activity.RESULT_OK);
              }, (e) -> showVerifyError(e, getString(R.string.tw_verify_account_facebook_account_already_been_used))));
   }

   private void verifyGoogleAccount() {
      GoogleAuthentication request = new GoogleAuthentication(getApplicationContext());
      // googleAccount is the account that onActivityResult stored just before this call.
      request.setIdToken(googleAccount.getIdToken());
      addDisposable(TwineRepository.getInstance()
              .verifyGoogle(UserSession.getInstance().getCurrentUser().getId(), request)
              .subscribe(UserV2 -> {
                 dismissProgress();
                 if (!TextUtils.isEmpty(UserV2.getName())) {
                    UserSession.getInstance().getCurrentUser().setName(UserV2.getName());
                 }
                 // The Google id comes from the signed-in account, not from the server response.
                 UserSession.getInstance().getCurrentUser().setGoogleUserId(googleAccount.getId());
                 setGoogleButtonState(true);
                 UserSession.getInstance().saveUser(UserSession.getInstance().getCurrentUser());
                 setResult(Activity.RESULT_OK);
              }, (e) -> showVerifyError(e, getString(R.string.tw_verify_account_google_account_already_been_used))));
   }

   private void setupClickListeners() {
      binding.facebookButton.setOnClickListener(this);
      binding.googleButton.setOnClickListener(this);
      binding.closeButton.setOnClickListener(this);
   }

   private void setFacebookButtonState(boolean enabled) {
      // true means linked, showing the provider background and a visible check; false shows the
      // disabled background and hides the check.
      if (enabled) {
         binding.facebookButton.setBackgroundResource(R.drawable.tw_verify_account_button_facebook);
         binding.facebookCheck.setVisibility(View.VISIBLE);
      } else {
         binding.facebookButton.setBackgroundResource(R.drawable.tw_verify_account_button_disable);
         binding.facebookCheck.setVisibility(View.GONE);
      }
   }

   private void setGoogleButtonState(boolean enabled) {
      if (enabled) {
         binding.googleButton.setBackgroundResource(R.drawable.tw_verify_account_button_google);
         binding.googleCheck.setVisibility(View.VISIBLE);
      } else {
         binding.googleButton.setBackgroundResource(R.drawable.tw_verify_account_button_disable);
         binding.googleCheck.setVisibility(View.GONE);
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == RC_GOOGLE_SIGN_IN) {
         try {
            // getResult throws ApiException when sign-in failed, including when it was cancelled;
            // IllegalStateException is caught as well.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);

            googleAccount = account;

            if (account == null) {
               DialogHelper.showPromptDialog(VerifyAccountActivity.this, getString(R.string.tw_error_unknown), null);
            } else {
               showProgressIfActive(false);

               verifyGoogleAccount();
            }
         } catch (ApiException | IllegalStateException e) {
            DialogHelper.showPromptDialog(VerifyAccountActivity.this, getString(R.string.tw_error_unknown), null);
            e.printStackTrace();
         }
      } else {
         // Every other request code goes to the Facebook callback manager, which drives the
         // callbacks registered in setupFacebookLogin.
         callbackManager.onActivityResult(requestCode, resultCode, data);
      }
   }

   @Override
   public void onClick(View v) {
      User user = UserSession.getInstance().getCurrentUser();
      // Without a session user, no button does anything, including close.
      if (user == null) {
         return;
      }

      if (v == binding.facebookButton) {

         // Taps on an already linked provider are ignored.
         if (TextUtils.isEmpty(user.getFbuserId())) {
            // An existing access token skips the login dialog and verifies straight away.
            if (AccessToken.getCurrentAccessToken() != null) {
               verifyFacebookAccount();
            } else {
               AccessToken.getCurrentAccessToken();
               LoginManager.getInstance().logInWithReadPermissions(this, facebookPermissions);
            }
         }

      } else if (v == binding.googleButton) {

         if (TextUtils.isEmpty(user.getGoogleUserId())) {
            final Intent signInIntent = googleSignInClient.getSignInIntent();
            // If an account is already signed in, it is signed out first, and the sign-in intent
            // is launched only when sign-out completes.
            if (GoogleSignIn.getLastSignedInAccount(this) != null) {
               googleSignInClient.signOut().addOnCompleteListener(this, task -> {
                  startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
               });
            } else {
               startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
            }
         }

      } else if (v == binding.closeButton) {
         finish();
      }
   }

   private void showVerifyError(Throwable e, String message) {
      dismissProgress();
      // For HTTP errors, the server's message is shown when there is one, otherwise the
      // provider-specific fallback. Any other error shows a generic message.
      if (e instanceof HttpException) {
         HttpException responseBody = (HttpException) e;
         Response response = responseBody.response();
         ResponseBody errorBody = response != null ? response.errorBody() : null;
         String serverMessage = retrofitHelper.getErrorMessage(errorBody);
         if (!TextUtils.isEmpty(serverMessage)) {
            DialogHelper.showPromptDialog(this, serverMessage, null);
         } else {
            DialogHelper.showPromptDialog(this, message, null);
         }
      } else {
         DialogHelper.showPromptDialog(this, getString(R.string.tw_unknown_server_error), null);
      }
   }
}
