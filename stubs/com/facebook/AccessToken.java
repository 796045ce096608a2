// Stand-in for the Facebook SDK's AccessToken (sign-in service): nobody is signed in with Facebook.
// Only test code may set a current token (setCurrentAccessTokenForTests), to page through what the
// Graph stand-in (standin.GraphService) holds for a user it made.
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Test code only: signs a Graph stand-in user in (null signs out). */
    public static void setCurrentAccessTokenForTests(String token) {
        current = token == null ? null : new AccessToken(token);
    }

    public String getUserId() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return current != this;
    }
}
