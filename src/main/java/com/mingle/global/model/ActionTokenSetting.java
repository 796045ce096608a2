package com.mingle.global.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * One entry of the server's action-token settings: requests whose path (relative to the server
 * address, without the query) matches {@code path} are signed under {@code action}, over the
 * values of {@code params} in the order given.
 */
public class ActionTokenSetting {

    @SerializedName("action")
    private String action;

    /** A regular expression the whole request path must match. */
    @SerializedName("path")
    private String path;

    @SerializedName("params")
    private List<String> params;

    public ActionTokenSetting(String action, String path, List<String> params) {
        this.action = action;
        this.path = path;
        this.params = params;
    }

    public String getAction() {
        return action;
    }

    public List<String> getParams() {
        return params == null ? Collections.emptyList() : params;
    }

    public boolean matches(String requestPath) {
        if (path == null || requestPath == null) {
            return false;
        }
        try {
            return requestPath.matches(path);
        } catch (PatternSyntaxException e) {
            return false;
        }
    }
}
