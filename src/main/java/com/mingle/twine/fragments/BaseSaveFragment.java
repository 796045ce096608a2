package com.mingle.twine.fragments;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.actions.UserActions;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserSetting;

import java.util.List;

import retrofit2.HttpException;

/**
 * A fragment that saves the member's data (profile, tags, counters, settings) and hears how each
 * save ended: ok, or the error message.
 */
public abstract class BaseSaveFragment extends BaseFragment {

    protected abstract void onUserSaved(boolean status, String message);

    protected abstract void onTagsSaved(boolean status, String message);

    protected abstract void onCounterSaved(boolean status, String message);

    protected abstract void onUserSettingSaved(boolean status, String message);

    private static UserActions userActions() {
        return TwineApplication.getInstance().getAppComponent().sessionHelper();
    }

    /** Saves the member's profile fields on the server; the session takes the server's user. */
    protected void updateUser(User user) {
        userActions().updateUser(user).subscribe(
                saved -> onUserSaved(true, ""),
                error -> onUserSaved(false, errorMessage(error)));
    }

    /** Saves the member's tags by name. */
    protected void submitLabels(List<String> labelNames) {
        userActions().submitLabels(labelNames).subscribe(
                labels -> onTagsSaved(true, ""),
                error -> onTagsSaved(false, errorMessage(error)));
    }

    /** Saves whether the member is hidden from the feed search. */
    protected void saveCounter(int userId, boolean hidden) {
        userActions().updateFeedSearchHidden(userId, hidden)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        done -> onCounterSaved(true, ""),
                        error -> onCounterSaved(false, errorMessage(error)));
    }

    /** Saves the member's settings (show age, push choices ...). */
    protected void updateUserSetting(UserSetting setting) {
        userActions().updateUserSetting(setting).subscribe(
                done -> onUserSettingSaved(true, ""),
                error -> onUserSettingSaved(false, errorMessage(error)));
    }

    private static String errorMessage(Throwable error) {
        if (error instanceof HttpException && ((HttpException) error).response() != null
                && TwineApplication.getInstance().getRetrofitHelper() != null) {
            return TwineApplication.getInstance().getRetrofitHelper()
                    .getErrorMessage(((HttpException) error).response().errorBody());
        }
        return error.getMessage() != null ? error.getMessage() : "";
    }
}
