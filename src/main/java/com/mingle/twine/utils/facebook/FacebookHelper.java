package com.mingle.twine.utils.facebook;

import com.facebook.AccessToken;

/** The app's access to the user's Facebook session (for the album import). */
public final class FacebookHelper {

    private static final FacebookHelper INSTANCE = new FacebookHelper();

    private FacebookHelper() {
    }

    public static FacebookHelper getInstance() {
        return INSTANCE;
    }

    /** True while a Facebook login is active. */
    public boolean isLoggedIn() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token != null && !token.isExpired();
    }
}
