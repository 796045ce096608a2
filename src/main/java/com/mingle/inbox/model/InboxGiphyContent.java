/*
 * Serializable holder for a Giphy item's id and its mobile and desktop URLs. Equality compares all
 * three fields through InboxUtils.objectsEqual, and only the mobile URL has a getter.
 */
package com.mingle.inbox.model;

import app.inbox.util.InboxUtils;

import java.io.Serializable;

public class InboxGiphyContent implements Serializable {
    private String id;

    private String mobile_url;

    private String desktop_url;

    public String getMobileUrl() {
        return mobile_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobileUrl(String mobile_url) {
        this.mobile_url = mobile_url;
    }

    public boolean equals(Object inObject) {
        if (inObject instanceof InboxGiphyContent) {
            if (!InboxUtils.objectsEqual(this.id, ((InboxGiphyContent) inObject).id)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.mobile_url, ((InboxGiphyContent) inObject).mobile_url)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.desktop_url, ((InboxGiphyContent) inObject).desktop_url)) {
                return false;
            }
            return true;
        }
        // Any argument of another type, null included, falls back to Object identity, and so the
        // result is false.
        return super.equals(inObject);
    }

    public void setDesktopUrl(String desktop_url) {
        this.desktop_url = desktop_url;
    }
}
