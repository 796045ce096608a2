package com.mingle.global.interceptor;

import android.content.Context;

import com.mingle.global.model.ActionTokenSetting;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

import org.json.JSONObject;

/**
 * Adds an "Action-Token" header to the inbox requests whose path (relative to the server address,
 * without the query) matches an action-token setting. The token is the integrity token for a hash over the salt, the path and the values of
 * the setting's parameters (taken from the query, else from a JSON body), joined by "/".
 * Requests whose path no setting lists go through untouched.
 */
public class ActionTokenInterceptor implements Interceptor {

    private final String serverPath;
    private final String salt;
    private final PlayIntegrityTokenExecutor tokenExecutor;
    private volatile List<ActionTokenSetting> actionTokenSettings = new ArrayList<>();

    public ActionTokenInterceptor(Context context, String serverAddress, String salt,
                                  PlayIntegrityTokenExecutor tokenExecutor) {
        HttpUrl server = serverAddress == null ? null : HttpUrl.parse(serverAddress);
        String path = server == null ? "" : server.encodedPath();
        this.serverPath = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        this.salt = salt == null ? "" : salt;
        this.tokenExecutor = tokenExecutor;
    }

    public void setActionTokenSettings(List<ActionTokenSetting> actionTokenSettings) {
        this.actionTokenSettings = actionTokenSettings != null ? actionTokenSettings : new ArrayList<>();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath();
        if (path.startsWith(serverPath)) {
            path = path.substring(serverPath.length());
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        for (ActionTokenSetting setting : actionTokenSettings) {
            if (setting != null && setting.matches(path)) {
                String token = tokenExecutor.getToken(sha256(salt + "/" + setting.getAction() + "/" + path + "/" + values(request, setting)));
                request = request.newBuilder().addHeader("Action-Token", token).build();
                break;
            }
        }
        return chain.proceed(request);
    }

    private static String values(Request request, ActionTokenSetting setting) throws IOException {
        JSONObject body = null;
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            try {
                body = new JSONObject(buffer.readUtf8());
            } catch (Exception notJson) {
                body = null;
            }
        }
        List<String> values = new ArrayList<>();
        for (String key : setting.getParams()) {
            String value = request.url().queryParameter(key);
            if (value == null && body != null && body.has(key)) {
                value = String.valueOf(body.opt(key));
            }
            values.add(value == null ? "" : value);
        }
        return String.join("/", values);
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
