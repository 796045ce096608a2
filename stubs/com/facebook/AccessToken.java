// Stand-in for the Facebook SDK's AccessToken (sign-in service): nobody is signed in with Facebook.
package com.facebook;

public final class AccessToken {

    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return true;
    }
}
