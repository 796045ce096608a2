/*
 * Request holding an access token and a user id, set only through the two setters. setFbuserId
 * stores into fbuser_id, whose field name is the key under default Gson naming.
 */
package com.mingle.twine.models.requests.verify;

import android.content.Context;

import com.mingle.twine.models.requests.Base;

public class VerifyFacebook extends Base {
    private String fbtoken;
    private String fbuser_id;

    public VerifyFacebook(Context context) {
        super(context);
    }

    public void setFbtoken(String fbtoken) {
        this.fbtoken = fbtoken;
    }

    public void setFbuserId(String fbuserId) {
        this.fbuser_id = fbuserId;
    }
}
