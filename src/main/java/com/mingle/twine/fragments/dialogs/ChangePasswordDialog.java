/*
 * createView binds the inputs, fills in the email from the session user and wires the buttons.
 * save checks the two password fields, then calls setPassword with the user's id. On a reply it
 * updates and saves the session user, posts CanLogoutChangedEvent on EventBus, tells the listener
 * and dismisses. On an error it shows a message parsed from the HTTP error body.
 */
package com.mingle.twine.fragments.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.dialogs.BaseDialogFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.CanLogoutChangedEvent;
import com.mingle.twine.models.response.BaseError;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * Changes the signed-in member's login: the email (filled in with the current one) and a new
 * password typed twice go to change_email_password. On success the session user takes the saved
 * email and can log out with it, the listener hears of it (the settings screen reloads) and the
 * dialog closes; a server error is shown in the dialog.
 */
public class ChangePasswordDialog extends BaseDialogFragment {

    public interface ChangedListener {
        void onChanged();
    }

    /**
     * Optional, set through setListener. When null, nobody hears of a change.
     */
    private ChangedListener listener;
    private EditText emailInput;
    private EditText passwordInput;
    private EditText confirmInput;
    private TextView errorText;

    public static ChangePasswordDialog newInstance() {
        return new ChangePasswordDialog();
    }

    public void setListener(ChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_password, container, false);
        emailInput = view.findViewById(R.id.etEmail);
        passwordInput = view.findViewById(R.id.etPassword);
        confirmInput = view.findViewById(R.id.etConfirmPassword);
        errorText = view.findViewById(R.id.tvError);
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.getEmail() != null) {
            emailInput.setText(user.getEmail());
        }
        view.findViewById(R.id.btnSave).setOnClickListener(v -> save());
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * The order matters: with no session user nothing happens, not even the password check.
     */
    private void save() {
        User user = UserSession.getInstance().getCurrentUser();
        String email = emailInput.getText().toString().trim();
        // The password is not trimmed, unlike the email, so spaces count as characters.
        String password = passwordInput.getText().toString();
        if (user == null) {
            return;
        }
        // For example, "abc1" against "abc1 " gives the mismatch error. An empty password gives
        // the same message.
        if (TextUtils.isEmpty(password) || !password.equals(confirmInput.getText().toString())) {
            showError(getString(R.string.tw_password_not_match));
            return;
        }
        // Any earlier error is hidden before the request starts.
        errorText.setVisibility(View.GONE);
        addDisposable(TwineRepository.getInstance().setPassword(user.getId(), email, password)
                .subscribe(response -> {
                    // The session user is read again when the reply arrives, rather than reusing
                    // the one captured before the request.
                    User current = UserSession.getInstance().getCurrentUser();
                    if (current != null) {
                        // The server's email wins. Otherwise the typed email is lowercased with
                        // Locale.ROOT, so device locale rules such as Turkish dotted i do not
                        // alter it.
                        current.setEmail(response.getEmail() != null ? response.getEmail() : email.toLowerCase(java.util.Locale.ROOT));
                        current.setCanLogout(response.getCanLogout());
                        UserSession.getInstance().saveUser(current);
                        // Posted only when a session user exists. The listener and the dismissal
                        // below run either way.
                        EventBus.getDefault().post(new CanLogoutChangedEvent());
                    }
                    if (listener != null) {
                        listener.onChanged();
                    }
                    dismiss();
                }, error -> {
                    // Only an HttpException with a response has its body parsed. Any other error
                    // gets the generic message.
                    BaseError parsed = error instanceof HttpException && ((HttpException) error).response() != null
                            ? TwineApplication.getInstance().getRetrofitHelper().parseError(((HttpException) error).response().errorBody())
                            : null;
                    // A parsed error with an empty message also falls back to the generic text.
                    showError(parsed != null && !TextUtils.isEmpty(parsed.getMessage()) ? parsed.getMessage() : getString(R.string.tw_error_unknown));
                }));
    }

    private void showError(String message) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(message);
    }
}
