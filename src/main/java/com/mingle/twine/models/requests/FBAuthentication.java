/*
 * Request for Facebook sign-in. It adds the email, the Facebook token and the Facebook user id to
 * the device fields Base collects, and all three are filled only through setters.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

public class FBAuthentication extends Base {
  private String email;
  private String fbtoken;
  private String fbuser_id;

  public FBAuthentication(Context context) {
    super(context);
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFbtoken(String fbtoken) {
    this.fbtoken = fbtoken;
  }

  public void setFbuserId(String fbuserId) {
    this.fbuser_id = fbuserId;
  }
}
