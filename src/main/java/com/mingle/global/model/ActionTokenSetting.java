package com.mingle.global.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One server-sent rule for signed requests: the action (a request path, where a "*" segment stands for any one
 * path segment) and the request parameters whose values the
 * Action-Token covers, in order.
 */
public class ActionTokenSetting {

    @SerializedName("action")
    private String action;

    @SerializedName("params")
    private List<String> params;

    public ActionTokenSetting() {
    }

    public ActionTokenSetting(String action, List<String> params) {
        this.action = action;
        this.params = params;
    }

    public String getAction() {
        return action;
    }

    public List<String> getParams() {
        return params != null ? params : new ArrayList<>();
    }

    /** True when the path (without leading "/" or query) is this setting's action. */
    public boolean matches(String path) {
        if (action == null || path == null) {
            return false;
        }
        String[] want = strip(action).split("/");
        String[] got = strip(path).split("/");
        if (want.length != got.length) {
            return false;
        }
        for (int i = 0; i < want.length; i++) {
            if (!"*".equals(want[i]) && !want[i].equals(got[i])) {
                return false;
            }
        }
        return true;
    }

    private static String strip(String path) {
        int query = path.indexOf('?');
        String p = query >= 0 ? path.substring(0, query) : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }
}
