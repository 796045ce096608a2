/*
 * Stand-in for the app's HTTP API (com/mingle/twine/net/RetrofitHelper.TwineApi): accounts with
 * their email, password and auth token, the signed-in user's push token, and the app's media
 * records, all kept in memory. Calls that act on a user need the "x-uid" and "Auth-Token" headers
 * of that user; a user's location is what they last sent. The client's paths are absolute ("/v5/...", "/v2/..."), so they reach the stand-in
 * without the API host as first segment: "v5" and "v2" are served as well. Every request's headers
 * are kept, newest last, for whoever wants to see what was sent.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TwineApiService implements StandInServer.Service {

    private static final class Account {
        final int id;
        final String email;
        final String password;
        final String name;
        final String authToken = UUID.randomUUID().toString();
        String deviceId;
        String pushToken;
        String location;
        String countryCode;

        Account(int id, String email, String password, String name) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.name = name;
        }
    }

    /** One request as it arrived: method, path (without host) and headers. */
    public static final class Seen {
        public final String method;
        public final String path;
        public final Map<String, String> headers;

        Seen(String method, String path, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.headers = headers;
        }
    }

    private static final Pattern USER_PATH = Pattern.compile("/v5/users/(\\d+)/(\\w+)");
    private static final Pattern USER = Pattern.compile("/v5/users/(\\d+)");
    private static final Pattern PHOTO_UPLOADED = Pattern.compile("/v5/photos/(\\d+)/uploaded_photo");

    private static TwineApiService instance;

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Set<Integer> uploadedPhotos = new HashSet<>();
    private final List<Seen> seen = Collections.synchronizedList(new ArrayList<>());

    public TwineApiService() {
        instance = this;
    }

    /** The service the running stand-in server answers the app API with. */
    public static TwineApiService get() {
        return instance;
    }

    @Override
    public boolean serves(String host) {
        return host.startsWith("api.") || "v5".equals(host) || "v2".equals(host);
    }

    public List<Seen> requests() {
        synchronized (seen) {
            return new ArrayList<>(seen);
        }
    }

    public synchronized boolean isPhotoUploaded(int photoId) {
        return uploadedPhotos.contains(photoId);
    }

    /** The location the user last sent ("Berlin, Germany"), or null. */
    public synchronized String locationOf(int userId) {
        Account account = accounts.get(userId);
        return account == null ? null : account.location;
    }

    public synchronized String pushTokenOf(int userId) {
        Account account = accounts.get(userId);
        return account == null ? null : account.pushToken;
    }

    @Override
    public synchronized StandInServer.Response handle(StandInServer.Request request) {
        String path = "v5".equals(request.host) || "v2".equals(request.host)
                ? "/" + request.host + request.path : request.path;
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : new String[]{"x-uid", "Auth-Token", "User-Agent", "Action-Token"}) {
            if (request.header(name) != null) {
                headers.put(name, request.header(name));
            }
        }
        seen.add(new Seen(request.method, path, headers));

        if (request.method.equals("POST") && path.equals("/v5/users")) {
            JsonObject body = body(request);
            String email = text(body, "email");
            for (Account a : accounts.values()) {
                if (a.email.equalsIgnoreCase(email)) {
                    return error(422, "email_taken", "This email is already used");
                }
            }
            Account account = new Account(accounts.size() + 1, email, text(body, "password"), text(body, "name"));
            account.deviceId = text(body, "device_id");
            accounts.put(account.id, account);
            return StandInServer.Response.json(200, userJson(account, true).toString());
        }
        if (request.method.equals("POST") && path.equals("/v5/authentication/login_with_email")) {
            String email = request.query.get("email");
            for (Account a : accounts.values()) {
                if (a.email.equalsIgnoreCase(email) && a.password.equals(request.query.get("password"))) {
                    a.deviceId = request.query.get("device_id");
                    return StandInServer.Response.json(200, userJson(a, true).toString());
                }
            }
            return error(401, "invalid_credentials", "Wrong email or password");
        }
        if (path.endsWith("action_token_settings") && request.method.equals("GET")) {
            return StandInServer.Response.json(200, "{\"settings\":[],\"last_changed_at\":\"\"}");
        }

        Account caller = caller(request);
        Matcher user = USER_PATH.matcher(path);
        if (user.matches()) {
            int id = Integer.parseInt(user.group(1));
            if (caller == null || caller.id != id) {
                return error(401, "unauthorized", "Sign in again");
            }
            switch (user.group(2)) {
                case "current_user_info":
                    return StandInServer.Response.json(200, userJson(caller, false).toString());
                case "update_push_token":
                    caller.pushToken = text(body(request), "push_token");
                    return StandInServer.Response.json(200, "{}");
                case "update_location":
                    JsonObject location = body(request);
                    caller.location = text(location, "location");
                    caller.countryCode = text(location, "country_code");
                    return StandInServer.Response.json(200, "{}");
                default:
                    return null;
            }
        }
        Matcher own = USER.matcher(path);
        if (own.matches() && request.method.equals("PUT")) {
            if (caller == null || caller.id != Integer.parseInt(own.group(1))) {
                return error(401, "unauthorized", "Sign in again");
            }
            JsonObject updated = userJson(caller, false);
            JsonObject sent = body(request);
            if (sent.has("looking_for_countries")) {
                updated.add("looking_for_countries", sent.get("looking_for_countries"));
            }
            updated.addProperty("location", caller.location);
            updated.addProperty("country_code", caller.countryCode);
            return StandInServer.Response.json(200, updated.toString());
        }
        Matcher photo = PHOTO_UPLOADED.matcher(path);
        if (photo.matches()) {
            if (caller == null) {
                return error(401, "unauthorized", "Sign in again");
            }
            uploadedPhotos.add(Integer.parseInt(photo.group(1)));
            return StandInServer.Response.json(200, "{}");
        }
        return null;
    }

    private Account caller(StandInServer.Request request) {
        String uid = request.header("x-uid");
        String token = request.header("Auth-Token");
        if (uid == null || token == null) {
            return null;
        }
        try {
            Account account = accounts.get(Integer.parseInt(uid));
            return account != null && account.authToken.equals(token) ? account : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject userJson(Account a, boolean withToken) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("email", a.email);
        o.addProperty("device_id", a.deviceId);
        if (withToken) {
            o.addProperty("auth_token", a.authToken);
        }
        o.add("photos", new JsonArray());
        o.add("videos", new JsonArray());
        return o;
    }

    private static JsonObject body(StandInServer.Request request) {
        String text = request.bodyText();
        if (text.trim().startsWith("{")) {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : request.form().entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static StandInServer.Response error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return StandInServer.Response.json(status, o.toString());
    }
}
