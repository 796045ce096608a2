/*
 * Request for Google sign-in. It adds the email and the Google ID token, each set through a
 * setter, to the device fields Base collects.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

public class GoogleAuthentication extends Base {
  private String email;
  private String id_token;

  public GoogleAuthentication(Context context) {
    super(context);
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setIdToken(String idToken) {
    this.id_token = idToken;
  }
}
