/*
 * Stand-in for the app's HTTP API (com/mingle/twine/net/RetrofitHelper.TwineApi), its version file
 * (the splash screen's update check) and the CDN images of its seed members. Members, their
 * photos and videos, likes, matches, views, hi's (charms), blocks, flags, coins, unlocks, rewards
 * and purchases are kept in memory; every answer is worked out from what the requests did. The
 * channel's settings and lists and a few seed members come from stubs/standin/twine-seed.json.
 * Calls that act for a member need the "x-uid" and "Auth-Token" headers the app's interceptor sends
 * (the token alone when the app has no user yet). The client's paths are absolute ("/v5/...",
 * "/v2/..."), so they reach the stand-in without the API host as first segment: "v5" and "v2" are
 * served as well. Matches, likes, hi's and approved media are told to the member on the realtime
 * stand-in (PusherService), channel user_<id>; a match also writes the system message into the
 * pair's inbox conversation (InboxApiService.matched). Every request's headers are kept, newest last.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class TwineApiService implements StandInServer.Service {

    static final String API_HOST = "api.app-server.example";
    static final String API_STAGING_HOST = "api.dev-server.example";
    static final String CDN_HOST = "cdn-v2.app-server.example";
    static final String CDN_STAGING_HOST = "demo-real-staging.storage.example";
    /** CDN key of the sample pose of the photo verification. */
    private static final String VERIFICATION_SAMPLE = "verification_samples/pose_1.png";
    /** CDN key of the icon a hi's notice shows beside the sender's photo. */
    private static final String HI_ICON = "icons/hi.png";
    static final String VERSION_HOST = "downloads.example";
    static final String SEED = "stubs/standin/twine-seed.json";

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Keys of the Base request fields, which describe the device and not the member. */
    private static final Set<String> BASE_KEYS = new HashSet<>(List.of(
            "device_id", "device_type", "idfa", "app_name", "is_ads_tracking_enabled"));

    /** User fields the server keeps itself: an update of the user never sets them. */
    private static final Set<String> SERVER_OWNED = new HashSet<>(List.of(
            "id", "email", "password", "credits", "auth_token", "main_auth_token", "main_device_id",
            "user_status", "inbox_user_id", "photos", "videos", "primary_photo_id", "primary_video_id",
            "unread_charms_count", "unread_viewed_me_count", "unread_fans_count", "who_viewed_me_count",
            "my_fans_count", "about_me_suggestions", "icebreaker_suggestions", "blocked_user_ids", "remined_user_ids", "channel_setting", "user_setting",
            "is_verified", "verification_result", "created_at", "power_account_active_until",
            "next_power_account_renewable_time_utc", "lifetime_power_account", "unlocked_fans_until",
            "unlocked_viewed_me_until", "discounts", "default_rich_package", "lucky_point",
            "next_lucky_spin_time_utc", "google_user_id", "fbuser_id", "can_logout", "pay_to_use",
            "photo_setting", "feed_search_hidden", "labels", "label_ids", "match_ids", "flag_ids",
            "say_hi_count_map", "invite_friend_bonus_claimed", "review_bonus_claimed",
            "upload_video_bonus_claimed", "test_mode_enabled", "ab_test", "ab_group", "branchio_url"));

    /** The member's own fields a feed card shows. */
    private static final String[] CARD_FIELDS = {"name", "gender", "year_of_birth", "location", "country_code",
            "about_you", "education", "occupation", "religion", "religion_seriousness", "ethnicity",
            "ethnicities", "ispeak_languages"};

    private static final DateTimeFormatter STAMP = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter STAMP_SECONDS = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).withZone(ZoneOffset.UTC);

    private static final class Account {
        final int id;
        final int inboxUserId;
        final long createdAt;
        /** What the member wrote about themselves (name, gender, birth year, place, about ...). */
        final JsonObject profile = new JsonObject();
        final JsonObject userSetting = new JsonObject();
        final List<Integer> photos = new ArrayList<>();
        final List<Integer> videos = new ArrayList<>();
        final Set<Integer> reminded = new LinkedHashSet<>();
        final JsonArray labels = new JsonArray();
        final List<JsonObject> discounts = new ArrayList<>();
        String email;
        String password;
        String authToken;
        String deviceId;
        String pushToken;
        String fbUserId;
        String googleUserId;
        String status = "active";
        String verification;
        boolean deleted;
        boolean seedOnline;
        boolean feedSearchHidden;
        boolean gdprAccepted;
        int credits;
        int luckyPoints;
        int spins;
        int randomRewards;
        int primaryPhoto;
        int primaryVideo;
        long lastActive;
        long lastLogin;
        long previousLogin;
        long viewedMeReadAt;
        long fansReadAt;
        long fansUnlockedUntil;
        long viewedMeUnlockedUntil;
        long powerAccountUntil;
        long nextLuckySpin;
        long lastRandomReward;

        Account(int id, int inboxUserId, long createdAt) {
            this.id = id;
            this.inboxUserId = inboxUserId;
            this.createdAt = createdAt;
            userSetting.addProperty("user_id", id);
            userSetting.addProperty("public_profile_show_age", true);
            userSetting.addProperty("enter_to_send", true);
            userSetting.addProperty("require_verified_partner", false);
            for (String kind : new String[]{"hi", "like", "lucky_spin", "message", "information_promotion"}) {
                userSetting.addProperty("push_notification_new_" + kind + "_enable", true);
            }
        }

        String name() {
            return text(profile, "name");
        }

        String gender() {
            return text(profile, "gender");
        }

        int age() {
            int year = number(profile, "year_of_birth");
            return year <= 0 ? 0 : Calendar.getInstance().get(Calendar.YEAR) - year;
        }

        boolean located() {
            return profile.has("latitude") && profile.has("longitude")
                    && (decimal(profile, "latitude") != 0 || decimal(profile, "longitude") != 0);
        }
    }

    private static final class Media {
        final int id;
        final int userId;
        final boolean video;
        final String fileName;
        final String location;
        String status = "unapproved";
        boolean uploaded;

        Media(int id, int userId, boolean video, String fileName, String location) {
            this.id = id;
            this.userId = userId;
            this.video = video;
            this.fileName = fileName;
            this.location = location;
        }
    }

    private static final class Charm {
        final int id;
        final int from;
        final int to;
        final long createdAt;
        long latestAt;
        long updatedAt;
        long viewedAt;
        int count;
        int unviewed;
        int rewardReceived;
        boolean hidden;

        Charm(int id, int from, int to, long createdAt) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.createdAt = createdAt;
        }
    }

    /** A purchase the billing side was paid for, and the member it was verified for. */
    private static final class Payment {
        final String productId;
        int verifiedFor;

        Payment(String productId) {
            this.productId = productId;
        }
    }

    private static final class SpinReward {
        final int id;
        final int userId;
        final int index;
        boolean claimed;

        SpinReward(int id, int userId, int index) {
            this.id = id;
            this.userId = userId;
            this.index = index;
        }
    }

    /** One request as it arrived: method, path (without host), query and headers. */
    public static final class Seen {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;

        Seen(String method, String path, Map<String, String> query, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
        }
    }

    private static TwineApiService instance;

    private final JsonObject seed;
    private final JsonObject channel;
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, Media> media = new HashMap<>();
    private final Map<Integer, Charm> charms = new LinkedHashMap<>();
    /** liker -> liked -> when */
    private final Map<Integer, Map<Integer, Long>> likes = new HashMap<>();
    /** viewed -> viewer -> when */
    private final Map<Integer, Map<Integer, Long>> views = new HashMap<>();
    private final Set<String> blocks = new HashSet<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private final Map<Integer, SpinReward> spinRewards = new HashMap<>();
    private final Map<String, Integer> resetTokens = new HashMap<>();
    /** CDN key -> colour of the seed images */
    private final Map<String, Integer> seedImages = new HashMap<>();
    private final List<Seen> seen = Collections.synchronizedList(new ArrayList<>());
    private int nextUserId = 1;
    private int nextMediaId = 1;
    private int nextCharmId = 1;
    private int nextLabelId = 1000;
    private int nextSpinId = 1;
    private int nextSuggestionId = 1;
    private long lastStamp;
    /** The CDN of the API host the current request was meant for. */
    private String cdn = CDN_HOST;

    public TwineApiService() {
        seed = loadSeed();
        channel = seed.getAsJsonObject("channel");
        long now = System.currentTimeMillis();
        JsonArray users = seed.getAsJsonArray("users");
        for (int i = 0; i < users.size(); i++) {
            JsonObject u = users.get(i).getAsJsonObject();
            Account a = newAccount(now - (users.size() - i) * DAY);
            a.email = text(u, "email");
            a.password = text(u, "password");
            a.seedOnline = u.has("online") && u.get("online").getAsBoolean();
            a.credits = number(seed, "new_user_credits");
            for (Map.Entry<String, JsonElement> e : u.entrySet()) {
                if (!Set.of("email", "password", "online", "photos").contains(e.getKey())) {
                    a.profile.add(e.getKey(), e.getValue());
                }
            }
            for (JsonElement p : u.getAsJsonArray("photos")) {
                JsonObject photo = p.getAsJsonObject();
                Media m = newMedia(a, false, text(photo, "file_name"), text(u, "location"));
                m.uploaded = true;
                m.status = "approved";
                seedImages.put("user_" + a.id + "/" + m.fileName, Integer.parseInt(text(photo, "colour"), 16));
            }
        }
        seedImages.put("lucky_spin/" + text(seed.getAsJsonObject("lucky_spin"), "photo"), 0xFFD54F);
        seedImages.put(VERIFICATION_SAMPLE, 0x90A4AE);
        seedImages.put(HI_ICON, 0xF06292);
        instance = this;
        PusherService.whenSubscribed(this::subscribed);
    }

    /** The service the running stand-in server answers the app API with. */
    public static TwineApiService get() {
        return instance;
    }

    @Override
    public boolean serves(String host) {
        return API_HOST.equals(host) || API_STAGING_HOST.equals(host) || "v5".equals(host) || "v2".equals(host)
                || VERSION_HOST.equals(host) || CDN_HOST.equals(host) || CDN_STAGING_HOST.equals(host);
    }

    public List<Seen> requests() {
        synchronized (seen) {
            return new ArrayList<>(seen);
        }
    }

    /** Whether the app reported the photo's file as uploaded. */
    /** The reports and feedback members sent, in arrival order (each body with its "kind"). */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The reset-password token the last forgot-password request made for the member (the link the mail carries), or null. */
    public synchronized String resetTokenOf(int userId) {
        String token = null;
        for (Map.Entry<String, Integer> e : resetTokens.entrySet()) {
            if (e.getValue() == userId) {
                token = e.getKey();
            }
        }
        return token;
    }

    public synchronized boolean isPhotoUploaded(int photoId) {
        Media m = media.get(photoId);
        return m != null && !m.video && m.uploaded;
    }

    /** The place name the member's last location update gave ("location"), or null. */
    public synchronized String locationOf(int userId) {
        Account account = accounts.get(userId);
        JsonElement location = account == null ? null : account.profile.get("location");
        return location == null || location.isJsonNull() ? null : location.getAsString();
    }

    /** Test code only: the member's status as the moderators set it ("active", "banned"). */
    public synchronized void setMemberStatus(int userId, String status) {
        accounts.get(userId).status = status;
    }

    public synchronized String pushTokenOf(int userId) {
        Account account = accounts.get(userId);
        return account == null ? null : account.pushToken;
    }

    /**
     * A purchase the billing side was paid for (only test code sets billing to paid): its token
     * then passes verification once.
     */
    public synchronized void recordPayment(String productId, String productToken) {
        payments.put(productToken, new Payment(productId));
    }

    @Override
    public synchronized StandInServer.Response handle(StandInServer.Request request) {
        if (VERSION_HOST.equals(request.host)) {
            return versionFile(request);
        }
        if (CDN_HOST.equals(request.host) || CDN_STAGING_HOST.equals(request.host)) {
            Integer colour = seedImages.get(request.path.substring(1));
            return colour == null || !request.method.equals("GET") ? null
                    : new StandInServer.Response(200, "image/png", png(240, 320, colour));
        }
        cdn = API_STAGING_HOST.equals(request.host) ? CDN_STAGING_HOST : CDN_HOST;
        String path = "v5".equals(request.host) || "v2".equals(request.host)
                ? "/" + request.host + request.path : request.path;
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : new String[]{"x-uid", "Auth-Token", "User-Agent", "Action-Token"}) {
            if (request.header(name) != null) {
                headers.put(name, request.header(name));
            }
        }
        seen.add(new Seen(request.method, path, request.query, headers));

        JsonObject body = body(request);
        Map<String, String> params = new LinkedHashMap<>(request.query);
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonPrimitive() && !params.containsKey(e.getKey())) {
                params.put(e.getKey(), e.getValue().getAsString());
            }
        }
        String[] seg = path.replaceAll("^/+|/+$", "").split("/");
        List<Integer> ids = new ArrayList<>();
        StringBuilder route = new StringBuilder(request.method).append(' ');
        for (int i = 0; i < seg.length; i++) {
            boolean id = seg[i].matches("\\d{1,9}");
            if (id) {
                ids.add(Integer.parseInt(seg[i]));
            }
            route.append(i == 0 ? "" : "/").append(id ? "#" : seg[i]);
        }
        String key = route.toString();

        StandInServer.Response open = openRoute(key, request, params, body);
        if (open != null) {
            return open;
        }
        Account me = caller(request);
        if (me == null) {
            return error(401, "unauthorized", "Please sign in again.");
        }
        me.lastActive = System.currentTimeMillis();
        offerRandomReward(me);
        if (key.matches("\\w+ v[25]/users/#(/.*)?") && ids.get(0) != me.id) {
            return error(403, "forbidden", "This is another member's account.");
        }
        return memberRoute(key, me, ids, request, params, body);
    }

    /** Calls that need no signed-in member. */
    private StandInServer.Response openRoute(String key, StandInServer.Request request, Map<String, String> params,
                                             JsonObject body) {
        switch (key) {
            case "POST v5/users":
                return register(params, body, false);
            case "POST v5/users/register_with_google":
                return register(params, body, true);
            case "POST v5/authentication": {
                Account a = byToken(request.header("Auth-Token"), request.header("x-uid"));
                if (a == null) {
                    return error(404, "account_is_not_found", "This account does not exist any more.");
                }
                return signedIn(a, params);
            }
            case "POST v5/authentication/login_with_email": {
                Account a = byEmail(params.get("email"));
                if (a == null || a.password == null || !a.password.equals(params.get("password"))) {
                    return error(404, "account_is_not_found", "The email or password is wrong.");
                }
                return signedIn(a, params);
            }
            case "POST v5/authentication/login_with_facebook": {
                // Only a non-empty fbtoken is needed here: the token is not checked with Facebook,
                // so any token signs in to the account linked to that fbuser_id.
                Account a = find(x -> x.fbUserId != null && x.fbUserId.equals(params.get("fbuser_id")));
                if (a == null || isEmpty(params.get("fbtoken"))) {
                    return error(404, "account_is_not_found", "No account is linked to this Facebook account.");
                }
                return signedIn(a, params);
            }
            case "POST v5/authentication/login_with_google": {
                if (isEmpty(params.get("id_token"))) {
                    return error(422, "cannot_verify_google_account", "The Google account could not be verified.");
                }
                // The id_token is compared as a plain string with the one stored by
                // register_with_google or verify_google. It is not verified as a signed Google ID
                // token, so a test must send exactly the string it linked.
                Account a = find(x -> x.googleUserId != null && x.googleUserId.equals(params.get("id_token")));
                if (a == null) {
                    return error(404, "account_is_not_found", "No account is linked to this Google account.");
                }
                return signedIn(a, params);
            }
            case "POST v5/authentication/forgot_password": {
                Account a = byEmail(params.get("email"));
                if (a == null) {
                    return error(404, "account_is_not_found", "No account has this email.");
                }
                resetTokens.put(UUID.randomUUID().toString(), a.id);
                return noContent();
            }
            case "POST v5/authentication/reset_password": {
                // Without a link's token, a signed-in member (Account settings) resets by the auth token.
                Account signedIn = params.containsKey("reset_password_token") ? null : caller(request);
                Integer id = signedIn != null ? Integer.valueOf(signedIn.id) : resetTokens.get(params.get("reset_password_token"));
                if (id == null) {
                    return error(422, "invalid_reset_password_token", "This link has expired.");
                }
                if (params.get("password") == null || params.get("password").length() < 6) {
                    return error(422, "invalid_password", "The password needs at least 6 characters.");
                }
                resetTokens.remove(params.get("reset_password_token"));
                accounts.get(id).password = params.get("password");
                accounts.get(id).authToken = null;
                return noContent();
            }
            case "GET v5/onboarding": {
                JsonObject o = new JsonObject();
                o.add("login_types", seed.get("login_types"));
                o.add("age_range", channel.get("age_range"));
                o.add("genders", channel.get("available_gender"));
                o.add("seekings", channel.get("available_looking_for"));
                return ok(o);
            }
            case "GET action_token_settings": {
                JsonObject settings = seed.getAsJsonObject("action_token_settings");
                JsonObject o = new JsonObject();
                o.add("settings", settings.get("settings"));
                o.add("last_changed_at", settings.get("last_changed_at"));
                return ok(o);
            }
            case "GET v5/cities": {
                String country = params.getOrDefault("country_code", "");
                String name = params.getOrDefault("city_name", "").toLowerCase(Locale.ROOT);
                JsonArray cities = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    if ((country.isEmpty() || country.equalsIgnoreCase(text(c, "country_code")))
                            && text(c, "name").toLowerCase(Locale.ROOT).startsWith(name)) {
                        cities.add(c);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("cities", cities);
                return ok(o);
            }
            case "GET v5/lucky_spin_settings": {
                JsonObject spin = seed.getAsJsonObject("lucky_spin");
                JsonArray labels = new JsonArray();
                for (JsonElement r : spin.getAsJsonArray("rewards")) {
                    labels.add(text(r.getAsJsonObject(), "label"));
                }
                JsonObject o = new JsonObject();
                o.addProperty("lucky_spin_photo", cdnUrl("lucky_spin/" + text(spin, "photo")));
                o.add("lucky_spin_rewards", labels);
                return ok(o);
            }
            case "POST v5/feedback": {
                JsonObject report = body.deepCopy();
                report.addProperty("kind", "feedback");
                reports.add(report);
                return noContent();
            }
            default:
                break;
        }
        if (key.startsWith("GET v5/channels/")) {
            String[] seg = key.split(" ")[1].split("/");
            if (!seg[2].equals(text(channel, "name"))) {
                return error(404, "channel_not_found", "No such channel.");
            }
            if (seg.length == 3) {
                return ok(channelJson());
            }
            if (seg.length == 4 && seg[3].equals("rich_packages")) {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("rich_packages")) {
                    JsonObject p = e.getAsJsonObject();
                    String type = params.get("payment_type");
                    if (p.get("visible").getAsBoolean() && (isEmpty(type) || type.equals(text(p, "payment_type")))) {
                        out.add(p);
                    }
                }
                return ok(out);
            }
        }
        return null;
    }

    /** Calls made for the signed-in member. */
    private StandInServer.Response memberRoute(String key, Account me, List<Integer> ids, StandInServer.Request request,
                                               Map<String, String> params, JsonObject body) {
        long now = System.currentTimeMillis();
        switch (key) {
            case "POST v5/authentication/logout":
                me.authToken = null;
                me.pushToken = null;
                me.lastActive = 0;
                return noContent();
            case "GET v5/users/#/current_user_info":
                return ok(userJson(me, true));
            case "PUT v5/users/#":
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    String k = e.getKey();
                    if (!SERVER_OWNED.contains(k) && !BASE_KEYS.contains(k) && !k.startsWith("load_") && !k.startsWith("support_")) {
                        me.profile.add(k, e.getValue());
                    }
                }
                // The app sends its copy of the user: a Facebook id it no longer holds is unlinked.
                if (!body.has("fbuser_id")) {
                    me.fbUserId = null;
                }
                return ok(userJson(me, true));
            case "DELETE v5/users/#":
                me.deleted = true;
                me.authToken = null;
                me.pushToken = null;
                return noContent();
            case "PUT v5/users/#/change_email_password": {
                String email = lower(params.get("email"));
                Account other = byEmail(email);
                if (email == null || !email.contains("@")) {
                    return error(422, "invalid_email", "Please enter a valid email.");
                }
                if (other != null && other != me) {
                    return error(422, "email_has_been_taken", "This email is already used.");
                }
                if (params.get("password") == null || params.get("password").length() < 6) {
                    return error(422, "invalid_password", "The password needs at least 6 characters.");
                }
                me.email = email;
                me.password = params.get("password");
                JsonObject o = new JsonObject();
                o.addProperty("email", email);
                o.addProperty("can_logout", me.email != null && me.password != null);
                return ok(o);
            }
            case "POST v5/users/disconnect_google_account":
                me.googleUserId = null;
                return ok(userJson(me, true));
            case "PUT v5/users/#/update_location":
                for (String k : new String[]{"country_code", "latitude", "longitude", "location", "state", "zip_code", "city"}) {
                    if (body.has(k) || params.containsKey(k)) {
                        me.profile.add(k, body.has(k) ? body.get(k) : new JsonPrimitive(params.get(k)));
                    }
                }
                return noContent();
            case "PUT v5/users/#/update_push_token":
                me.pushToken = params.get("push_token");
                return noContent();
            case "PUT v5/users/#/update_user_setting":
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    if (me.userSetting.has(e.getKey()) && !e.getKey().equals("user_id")) {
                        me.userSetting.add(e.getKey(), e.getValue());
                    }
                }
                return ok(me.userSetting);
            case "PUT v5/users/#/update_feed_search_hidden": {
                me.feedSearchHidden = Boolean.parseBoolean(params.get("feed_search_hidden"));
                JsonObject o = new JsonObject();
                o.addProperty("feed_search_hidden", me.feedSearchHidden);
                return ok(o);
            }
            case "POST v5/users/#/reset_unread_viewed_me_count":
                me.viewedMeReadAt = now;
                return noContent();
            case "POST v5/users/#/reset_unread_my_fans_count":
                me.fansReadAt = now;
                return noContent();
            case "GET v5/users/#/news_from_last_login": {
                JsonObject o = new JsonObject();
                o.addProperty("new_viewed_me_count", countSince(views.get(me.id), me.previousLogin, me));
                o.addProperty("new_fans_count", countSince(fansOf(me.id), me.previousLogin, me));
                return ok(o);
            }
            case "GET v5/users/#/inbox_user_info": {
                JsonObject o = new JsonObject();
                o.addProperty("inbox_user_id", me.inboxUserId);
                return ok(o);
            }
            case "POST v5/users/#/buy_unlock_fan":
            case "POST v5/users/#/buy_unlock_viewed_me":
                return unlock(me, key.endsWith("fan"), params.get("duration"));
            case "POST v5/users/#/track_power_account_screen_view":
            case "POST v5/users/#/track_info_before_offline":
            case "POST v5/users/#/branchio_invited":
            case "POST v5/users/#/review_screenshot_uploaded": {
                JsonObject report = body.deepCopy();
                for (Map.Entry<String, String> e : request.query.entrySet()) {
                    report.addProperty(e.getKey(), e.getValue());
                }
                report.addProperty("kind", key.substring(key.lastIndexOf('/') + 1));
                report.addProperty("user_id", me.id);
                reports.add(report);
                if (key.endsWith("track_info_before_offline")) {
                    me.lastActive = 0;
                }
                return noContent();
            }
            case "POST v5/users/#/check_recurring_subscription":
                return noContent();
            case "POST v5/users/#/verify_google":
            case "POST v5/users/#/verify_facebook": {
                boolean google = key.endsWith("google");
                // As at sign-in, the Google id_token and the Facebook fbtoken only have to be
                // non-empty; neither is checked with its provider before the id is linked to the
                // caller.
                String linked = params.get(google ? "id_token" : "fbuser_id");
                if (isEmpty(linked) || (!google && isEmpty(params.get("fbtoken")))) {
                    return error(422, google ? "cannot_verify_google_account" : "cannot_verify_facebook_account",
                            "The account could not be verified.");
                }
                Account other = find(x -> linked.equals(google ? x.googleUserId : x.fbUserId));
                if (other != null && other != me) {
                    return error(422, "account_already_linked", "This account is linked to another member.");
                }
                if (google) {
                    me.googleUserId = linked;
                } else {
                    me.fbUserId = linked;
                }
                JsonObject o = new JsonObject();
                o.addProperty("verified", true);
                return ok(o);
            }
            case "GET v5/users/google_account": {
                if (me.googleUserId == null) {
                    return error(404, "google_account_not_linked", "No Google account is linked.");
                }
                JsonObject o = new JsonObject();
                o.addProperty("name", me.name());
                o.addProperty("gender", me.gender());
                int year = number(me.profile, "year_of_birth");
                o.addProperty("birthday", year > 0 ? year + "-01-01" : null);
                return ok(o);
            }
            case "POST v2/users/#/submit_labels":
                return submitLabels(me, body);
            case "GET v5/users/users_by_ids": {
                JsonArray out = new JsonArray();
                for (String id : queryAll(request, "ids[]")) {
                    Account t = member(parseInt(id));
                    // The member's own blocks still answer: the blocked-users list asks for them.
                    if (t != null && !blocks.contains(t.id + ">" + me.id)) {
                        out.add(feedUserJson(t, me));
                    }
                }
                return ok(out);
            }
            case "GET v5/users/users_by_inbox_ids": {
                JsonArray out = new JsonArray();
                for (String id : queryAll(request, "inbox_user_ids[]")) {
                    int inboxId = parseInt(id);
                    Account t = find(x -> x.inboxUserId == inboxId && !x.deleted);
                    if (t != null) {
                        out.add(inboxUserJson(t, me));
                    }
                }
                return ok(out);
            }
            case "POST v5/users/accepted_gdpr": {
                me.gdprAccepted = true;
                JsonObject o = new JsonObject();
                o.addProperty("gdpr_accepted", true);
                return ok(o);
            }
            case "GET v5/gdprs/status": {
                boolean required = gdprRequired(me);
                JsonObject o = new JsonObject();
                o.addProperty("gdpr_required", required);
                o.addProperty("ad_enabled", !required);
                return ok(o);
            }
            case "GET v5/gdprs/configuration": {
                JsonObject o = new JsonObject();
                o.addProperty("content", gdprRequired(me) ? text(seed.getAsJsonObject("gdpr"), "content") : "");
                return ok(o);
            }
            case "GET v5/users/#/my_fans":
                return ok(people(me, fansOf(me.id), params));
            case "GET v5/users/#/viewed_by_users":
                return ok(people(me, views.getOrDefault(me.id, Map.of()), params));
            case "GET v5/users/#/my_favorite_people":
                return ok(people(me, likes.getOrDefault(me.id, Map.of()), params));
            case "GET v5/feeds": {
                List<Account> list = candidates(me, t -> !liked(me.id, t.id));
                if (me.located()) {
                    list.sort(Comparator.comparingDouble(t -> t.located() ? km(me, t) : Double.MAX_VALUE));
                }
                return ok(cards(page(list, params), me));
            }
            case "GET v5/new_members": {
                List<Account> list = candidates(me, t -> !liked(me.id, t.id));
                list.sort(Comparator.comparingLong((Account t) -> t.createdAt).reversed());
                return ok(cards(list.subList(0, Math.min(list.size(), pageSize())), me));
            }
            case "GET v5/whos_online": {
                List<Account> list = candidates(me, this::online);
                list.sort(Comparator.comparingLong((Account t) -> t.seedOnline ? now : t.lastActive).reversed());
                int page = Math.max(1, parseInt(params.get("page")));
                JsonObject meta = new JsonObject();
                meta.addProperty("limit", pageSize());
                meta.addProperty("next_offset", Math.min(list.size(), page * pageSize()));
                JsonObject o = new JsonObject();
                o.add("search_result", cards(page(list, params), me));
                o.add("meta", meta);
                return ok(o);
            }
            case "GET v5/feeds/people_near_me_count": {
                double km = number(seed, "near_me_km");
                List<Account> list = candidates(me, t -> me.located() && t.located() && km(me, t) <= km);
                JsonObject o = new JsonObject();
                o.addProperty("count", list.size());
                return ok(o);
            }
            case "GET v5/feed_videos": {
                List<Media> list = new ArrayList<>();
                for (Account t : candidates(me, t -> true)) {
                    for (int id : t.videos) {
                        if ("approved".equals(media.get(id).status)) {
                            list.add(media.get(id));
                        }
                    }
                }
                list.sort(Comparator.comparingInt((Media m) -> m.id).reversed());
                JsonArray out = new JsonArray();
                for (Media m : page(list, params)) {
                    Account owner = accounts.get(m.userId);
                    JsonObject v = new JsonObject();
                    v.addProperty("id", m.id);
                    v.addProperty("name", m.fileName);
                    v.addProperty("location", m.location);
                    v.addProperty("full_url", fileUrl(m));
                    v.addProperty("large_thumbnail_url", thumbnailUrl(m));
                    JsonObject user = feedUserJson(owner, me);
                    user.addProperty("profile_photo_url", primaryPhotoUrl(owner));
                    v.add("user", user);
                    out.add(v);
                }
                JsonObject o = new JsonObject();
                o.add("search_result", out);
                return ok(o);
            }
            case "POST v5/public_users/#/vote":
                return vote(me, ids.get(0));
            case "POST v5/public_users/#/viewed_profile_details":
            case "POST v5/public_users/#/remind":
            case "POST v5/public_users/#/block":
            case "POST v5/public_users/#/unblock":
            case "POST v5/public_users/#/flag": {
                Account t = member(ids.get(0));
                if (t == null || t == me) {
                    return error(404, "user_not_found", "This member is not available.");
                }
                String action = key.substring(key.lastIndexOf('/') + 1);
                if (action.equals("block")) {
                    blocks.add(me.id + ">" + t.id);
                } else if (action.equals("unblock")) {
                    blocks.remove(me.id + ">" + t.id);
                } else if (action.equals("flag")) {
                    JsonObject report = new JsonObject();
                    report.addProperty("kind", "flag");
                    report.addProperty("reporter_id", me.id);
                    report.addProperty("user_id", t.id);
                    report.addProperty("reason", params.get("reason"));
                    reports.add(report);
                } else if (blockedEither(me.id, t.id)) {
                    return error(422, "user_not_available", "This member is not available.");
                } else if (action.equals("remind")) {
                    me.reminded.add(t.id);
                } else {
                    views.computeIfAbsent(t.id, k -> new HashMap<>()).put(me.id, stamp());
                }
                return noContent();
            }
            case "POST v5/charms":
                return sayHi(me, member(parseInt(params.get("receiver_id"))));
            case "GET v5/charmed_by/history": {
                String cursor = params.containsKey("newest_charmed_at") ? params.get("newest_charmed_at") : params.get("oldest_charmed_at");
                long before = cursor == null ? Long.MAX_VALUE : parseTime(cursor);
                List<Charm> list = new ArrayList<>();
                for (Charm c : receivedCharms(me)) {
                    if (c.latestAt < before) {
                        list.add(c);
                    }
                }
                JsonArray out = new JsonArray();
                for (Charm c : list.subList(0, Math.min(list.size(), pageSize()))) {
                    out.add(charmJson(c));
                }
                JsonObject o = new JsonObject();
                o.add("charms", out);
                return ok(o);
            }
            case "GET v5/charmed_by/charm_unviewed_count": {
                JsonObject o = new JsonObject();
                o.addProperty("count", unviewedCharms(me));
                return ok(o);
            }
            case "POST v5/charmed_by/seen_all":
                for (Charm c : receivedCharms(me)) {
                    c.unviewed = 0;
                    c.viewedAt = now;
                }
                return noContent();
            case "POST v5/charmed_by/#/viewed":
            case "PUT v5/charmed_by/#/hide":
            case "PUT v5/charmed_by/#/reward": {
                Charm c = charms.get(ids.get(0));
                if (c == null || c.to != me.id) {
                    return error(404, "charm_not_found", "This hi is not there any more.");
                }
                if (key.endsWith("viewed")) {
                    c.unviewed = 0;
                    c.viewedAt = now;
                    return noContent();
                }
                if (key.endsWith("hide")) {
                    c.hidden = true;
                } else {
                    if (c.rewardReceived > 0) {
                        return error(422, "charm_reward_already_received", "You already got the coins for this hi.");
                    }
                    c.rewardReceived = number(seed, "charm_reward_coins");
                    me.credits += c.rewardReceived;
                }
                c.updatedAt = now;
                return ok(charmJson(c));
            }
            case "POST v5/photos":
            case "POST v5/videos": {
                String fileName = params.get("file_name");
                if (isEmpty(fileName)) {
                    return error(422, "invalid_file_name", "The file name is missing.");
                }
                return ok(mediaJson(newMedia(me, key.endsWith("videos"), fileName, params.get("location"))));
            }
            case "POST v5/photos/#/uploaded_photo":
            case "POST v5/videos/#/uploaded_video":
            case "POST v5/photos/#/make_primary":
            case "POST v5/videos/#/make_primary":
            case "DELETE v5/photos/#":
            case "DELETE v5/videos/#":
                return mediaAction(me, key, ids.get(0));
            case "POST v5/verification_photos": {
                me.verification = "pending";
                JsonObject report = body.deepCopy();
                report.addProperty("kind", "verification_photo");
                report.addProperty("user_id", me.id);
                reports.add(report);
                return noContent();
            }
            case "POST v5/transactions/verify":
                return verifyPurchase(me, params);
            case "POST v5/random_rewards":
                return randomReward(me);
            case "POST v5/lucky_spin_rewards":
                return spin(me);
            case "POST v5/lucky_spin_rewards/#/claim":
                return claimSpin(me, ids.get(0));
            case "POST v5/users/#/about_me_suggestions":
                return writeSuggestions(me, "about_me_suggestions", body);
            case "POST v5/users/#/icebreaker_suggestions":
                return writeSuggestions(me, "icebreaker_suggestions", body);
            case "DELETE v5/ai_suggestions/#":
                return deleteSuggestion(me, ids.get(0));
            case "GET v5/prewritten_messages": {
                JsonArray out = new JsonArray();
                JsonArray messages = seed.getAsJsonArray("prewritten_messages");
                for (int i = 0; i < messages.size(); i++) {
                    JsonObject m = new JsonObject();
                    m.addProperty("id", i + 1);
                    m.add("message", messages.get(i));
                    out.add(m);
                }
                return ok(out);
            }
            default:
                return null;
        }
    }

    // ---- written suggestions (about me, icebreakers)

    /** Writes three suggestions from the keywords and keeps them on the member under the field. */
    private StandInServer.Response writeSuggestions(Account me, String field, JsonObject body) {
        JsonArray keywords = body.has("keywords") && body.get("keywords").isJsonArray()
                ? body.getAsJsonArray("keywords") : new JsonArray();
        if (keywords.size() == 0) {
            return error(422, "keywords_missing", "Give at least one keyword.");
        }
        List<String> words = new ArrayList<>();
        for (JsonElement k : keywords) {
            words.add(k.getAsString());
        }
        String all = String.join(", ", words);
        String[] texts = field.startsWith("about_me")
                ? new String[]{"I am all about " + all + ".",
                        "Ask me about " + all + " and I will talk for hours.",
                        "What makes me happy: " + all + "."}
                : new String[]{"What got you into " + words.get(0) + "?",
                        "If you had a free day for " + all + ", where would you start?",
                        "Tell me your best story about " + words.get(words.size() - 1) + "."};
        JsonArray suggestions = new JsonArray();
        for (String text : texts) {
            JsonObject s = new JsonObject();
            s.addProperty("id", nextSuggestionId++);
            s.addProperty("content", text);
            suggestions.add(s);
        }
        JsonObject content = new JsonObject();
        content.add("keywords", keywords);
        content.add("suggestions", suggestions);
        me.profile.add(field, content);
        return ok(content);
    }

    /** Deletes one of the member's suggestions; another member's or an unknown one is not found. */
    private StandInServer.Response deleteSuggestion(Account me, int id) {
        for (String field : new String[]{"about_me_suggestions", "icebreaker_suggestions"}) {
            if (me.profile.has(field) && me.profile.get(field).isJsonObject()) {
                JsonArray list = me.profile.getAsJsonObject(field).getAsJsonArray("suggestions");
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (list.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                        list.remove(i);
                        return noContent();
                    }
                }
            }
        }
        return error(404, "not_found", "No such suggestion.");
    }

    // ---- accounts

    private StandInServer.Response register(Map<String, String> params, JsonObject body, boolean google) {
        String email = lower(params.get("email"));
        boolean requireEmail = !"false".equals(params.get("require_email"));
        if (google && isEmpty(params.get("id_token"))) {
            return error(422, "cannot_verify_google_account", "The Google account could not be verified.");
        }
        if ((requireEmail || google) && (email == null || !email.contains("@"))) {
            return error(422, "invalid_email", "Please enter a valid email.");
        }
        if (email != null && byEmail(email) != null) {
            return error(422, "email_has_been_taken", "This email is already used.");
        }
        if (!google && requireEmail && (params.get("password") == null || params.get("password").length() < 6)) {
            return error(422, "invalid_password", "The password needs at least 6 characters.");
        }
        Account a = newAccount(System.currentTimeMillis());
        a.email = email;
        a.password = google ? null : params.get("password");
        a.googleUserId = google ? params.get("id_token") : null;
        a.fbUserId = params.get("fbuser_id");
        a.credits = number(seed, "new_user_credits");
        for (String k : new String[]{"name", "year_of_birth", "location", "country_code", "latitude", "longitude",
                "city", "state", "zip_code", "timezone", "phone_number", "language_preference"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) {
                a.profile.add(k, body.get(k));
            }
        }
        JsonElement gender = body.get("gender");
        if (gender != null && gender.isJsonObject()) {
            a.profile.addProperty("gender", text(gender.getAsJsonObject(), "key"));
        } else if (gender != null && gender.isJsonPrimitive()) {
            a.profile.addProperty("gender", gender.getAsString());
        }
        String lookingFor = params.get("looking_for");
        if (body.has("looking_for_genders") && body.get("looking_for_genders").isJsonArray()) {
            JsonArray genders = body.getAsJsonArray("looking_for_genders");
            lookingFor = genders.size() == 1 ? text(genders.get(0).getAsJsonObject(), "key") : genders.size() > 1 ? "both" : null;
        }
        if (lookingFor != null) {
            a.profile.addProperty("looking_for", lookingFor);
        }
        return signedIn(a, params);
    }

    private StandInServer.Response signedIn(Account a, Map<String, String> params) {
        if (a.authToken == null) {
            a.authToken = UUID.randomUUID().toString();
        }
        if (params.get("device_id") != null) {
            a.deviceId = params.get("device_id");
        }
        long now = System.currentTimeMillis();
        a.previousLogin = a.lastLogin == 0 ? now : a.lastLogin;
        a.lastLogin = now;
        a.lastActive = now;
        return ok(userJson(a, true));
    }

    private Account newAccount(long createdAt) {
        int id = nextUserId++;
        Account a = new Account(id, 1000 + id, createdAt);
        accounts.put(id, a);
        return a;
    }

    private Account caller(StandInServer.Request request) {
        return byToken(request.header("Auth-Token"), request.header("x-uid"));
    }

    /** The member holding the token; when a uid is sent too, it must be that member's. */
    private Account byToken(String token, String uid) {
        if (isEmpty(token)) {
            return null;
        }
        Account a = find(x -> token.equals(x.authToken) && !x.deleted);
        if (a == null || (uid != null && !uid.equals(String.valueOf(a.id)))) {
            return null;
        }
        return a;
    }

    private Account byEmail(String email) {
        String e = lower(email);
        return e == null ? null : find(x -> e.equals(x.email) && !x.deleted);
    }

    private Account find(Predicate<Account> test) {
        for (Account a : accounts.values()) {
            if (test.test(a)) {
                return a;
            }
        }
        return null;
    }

    /** A member others can reach: there, not deleted and not banned. */
    private Account member(int id) {
        Account a = accounts.get(id);
        return a == null || a.deleted || "banned".equals(a.status) ? null : a;
    }

    private boolean online(Account a) {
        return a.seedOnline || (a.authToken != null
                && System.currentTimeMillis() - a.lastActive < number(seed, "online_minutes") * MINUTE);
    }

    private boolean gdprRequired(Account a) {
        for (JsonElement c : seed.getAsJsonObject("gdpr").getAsJsonArray("countries")) {
            if (c.getAsString().equalsIgnoreCase(text(a.profile, "country_code"))) {
                return !a.gdprAccepted;
            }
        }
        return false;
    }

    // ---- people

    private boolean liked(int from, int to) {
        return likes.getOrDefault(from, Map.of()).containsKey(to);
    }

    private boolean blockedEither(int a, int b) {
        return blocks.contains(a + ">" + b) || blocks.contains(b + ">" + a);
    }

    private Map<Integer, Long> fansOf(int id) {
        Map<Integer, Long> fans = new HashMap<>();
        for (Map.Entry<Integer, Map<Integer, Long>> e : likes.entrySet()) {
            Long when = e.getValue().get(id);
            if (when != null) {
                fans.put(e.getKey(), when);
            }
        }
        return fans;
    }

    private int countSince(Map<Integer, Long> who, long since, Account me) {
        int n = 0;
        for (Map.Entry<Integer, Long> e : who == null ? Map.<Integer, Long>of().entrySet() : who.entrySet()) {
            if (e.getValue() > since && member(e.getKey()) != null && !blockedEither(me.id, e.getKey())) {
                n++;
            }
        }
        return n;
    }

    /** Members the viewer may see, who fit the viewer's wishes (gender, age, distance), and pass the test. */
    private List<Account> candidates(Account me, Predicate<Account> test) {
        String wanted = text(me.profile, "looking_for");
        int minAge = number(me.profile, "looking_for_min_age");
        int maxAge = number(me.profile, "looking_for_max_age");
        int distance = number(me.profile, "looking_for_distance");
        boolean global = !me.profile.has("looking_globally") || me.profile.get("looking_globally").isJsonNull()
                || me.profile.get("looking_globally").getAsBoolean();
        List<Account> out = new ArrayList<>();
        for (Account t : accounts.values()) {
            if (t == me || member(t.id) == null || t.feedSearchHidden || blockedEither(me.id, t.id)) {
                continue;
            }
            if (wanted != null && !wanted.equals("both") && !wanted.equals(t.gender())) {
                continue;
            }
            int age = t.age();
            if (age > 0 && ((minAge > 0 && age < minAge) || (maxAge > 0 && age > maxAge))) {
                continue;
            }
            if (!global && distance > 0 && me.located() && t.located() && km(me, t) > distance) {
                continue;
            }
            if (test.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** The members of the map (member id -> when) the viewer may see, newest first, one page. */
    private JsonArray people(Account me, Map<Integer, Long> who, Map<String, String> params) {
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>(who.entrySet());
        entries.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
        List<Account> list = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : entries) {
            Account t = member(e.getKey());
            if (t != null && !blockedEither(me.id, t.id)) {
                list.add(t);
            }
        }
        return cards(page(list, params), me);
    }

    private int pageSize() {
        return number(seed, "page_size");
    }

    private <T> List<T> page(List<T> list, Map<String, String> params) {
        int page = Math.max(1, parseInt(params.get("page")));
        int from = Math.min(list.size(), (page - 1) * pageSize());
        return list.subList(from, Math.min(list.size(), from + pageSize()));
    }

    private static double km(Account a, Account b) {
        double lat1 = Math.toRadians(decimal(a.profile, "latitude"));
        double lat2 = Math.toRadians(decimal(b.profile, "latitude"));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(decimal(b.profile, "longitude") - decimal(a.profile, "longitude"));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private StandInServer.Response vote(Account me, int targetId) {
        Account t = member(targetId);
        if (t == null || t == me) {
            return error(404, "user_not_found", "This member is not available.");
        }
        if (blockedEither(me.id, t.id)) {
            return error(422, "user_not_available", "This member is not available.");
        }
        if (liked(me.id, t.id)) {
            return noContent();
        }
        likes.computeIfAbsent(me.id, k -> new HashMap<>()).put(t.id, stamp());
        JsonObject like = new JsonObject();
        like.addProperty("n_type", "like");
        like.addProperty("from_user_id", me.id);
        like.addProperty("to_user_id", t.id);
        like.addProperty("unread_fans_count", countSince(fansOf(t.id), t.fansReadAt, t));
        notify(t, "Someone likes you!", like);
        if (liked(t.id, me.id)) {
            notifyMatch(me, t);
            notifyMatch(t, me);
            InboxApiService inbox = InboxApiService.running();
            if (inbox != null) {
                inbox.matched(me.inboxUserId, t.inboxUserId);
            }
        }
        return noContent();
    }

    /** Tells the member of the match with the partner. */
    private void notifyMatch(Account member, Account partner) {
        JsonObject info = new JsonObject();
        info.addProperty("n_type", "matched");
        info.addProperty("matched", "true");
        info.addProperty("from_user_id", member.id);
        info.addProperty("to_user_id", partner.id);
        info.addProperty("from_inbox_user_id", member.inboxUserId);
        info.addProperty("to_inbox_user_id", partner.inboxUserId);
        info.addProperty("matched_partner_avatar", primaryPhotoUrl(partner));
        info.addProperty("matched_user_thumbnail", primaryPhotoUrl(partner));
        info.addProperty("matched_user_name", partner.name());
        info.addProperty("matched_user_age", partner.age());
        info.addProperty("credits", member.credits);
        notify(member, "You and " + partner.name() + " like each other!", info);
    }

    private StandInServer.Response sayHi(Account me, Account t) {
        if (t == null || t == me) {
            return error(404, "user_not_found", "This member is not available.");
        }
        if (blockedEither(me.id, t.id)) {
            return error(422, "user_not_available", "This member is not available.");
        }
        Charm c = null;
        for (Charm x : charms.values()) {
            if (x.from == me.id && x.to == t.id) {
                c = x;
            }
        }
        if (c != null && c.count >= number(seed, "max_charms_per_receiver")) {
            return error(422, "max_charm_per_receiver", "You said hi to " + t.name() + " often enough.");
        }
        int cost = number(channel.getAsJsonObject("spend_credit_rules"), "say_hi_credits");
        if (me.credits < cost) {
            return error(422, "not_enough_credits", "You need " + cost + " coins to say hi.");
        }
        me.credits -= cost;
        long now = stamp();
        if (c == null) {
            c = new Charm(nextCharmId++, me.id, t.id, now);
            charms.put(c.id, c);
        }
        c.count++;
        c.unviewed++;
        c.latestAt = now;
        c.updatedAt = now;
        c.hidden = false;
        publish(t, "charm_received", charmJson(c));
        JsonObject hi = new JsonObject();
        hi.addProperty("n_type", "hi");
        hi.addProperty("sender_id", me.id);
        hi.addProperty("sender_name", me.name());
        hi.addProperty("sender_avatar", primaryPhotoUrl(me));
        hi.addProperty("icon", cdnUrl(HI_ICON));
        hi.addProperty("unread_fans_count", countSince(fansOf(t.id), t.fansReadAt, t));
        notify(t, me.name() + " said hi to you!", hi);
        return noContent();
    }

    private List<Charm> receivedCharms(Account me) {
        List<Charm> list = new ArrayList<>();
        for (Charm c : charms.values()) {
            if (c.to == me.id && !c.hidden && member(c.from) != null && !blockedEither(me.id, c.from)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Charm c) -> c.latestAt).reversed());
        return list;
    }

    private int unviewedCharms(Account me) {
        int n = 0;
        for (Charm c : receivedCharms(me)) {
            n += c.unviewed > 0 ? 1 : 0;
        }
        return n;
    }

    private StandInServer.Response unlock(Account me, boolean fans, String duration) {
        int days = parseInt(duration);
        JsonObject rule = null;
        for (JsonElement r : channel.getAsJsonObject("spend_credit_rules").getAsJsonArray("rules")) {
            if (number(r.getAsJsonObject(), "days") == days) {
                rule = r.getAsJsonObject();
            }
        }
        if (rule == null) {
            return error(422, "invalid_duration", "This unlock is not offered.");
        }
        long now = System.currentTimeMillis();
        JsonObject discount = null;
        for (JsonObject d : me.discounts) {
            if (d.get("used_at").isJsonNull() && parseTime(text(d, "expired_at")) > now
                    && (discount == null || number(d, "discount_percentage") > number(discount, "discount_percentage"))) {
                discount = d;
            }
        }
        int price = number(rule, "price") * (100 - (discount == null ? 0 : number(discount, "discount_percentage"))) / 100;
        if (me.credits < price) {
            return error(422, "not_enough_credits", "You need " + price + " coins for this.");
        }
        me.credits -= price;
        if (discount != null) {
            discount.addProperty("used_at", iso(now));
        }
        long until = Math.max(now, fans ? me.fansUnlockedUntil : me.viewedMeUnlockedUntil) + days * DAY;
        if (fans) {
            me.fansUnlockedUntil = until;
        } else {
            me.viewedMeUnlockedUntil = until;
        }
        JsonObject o = new JsonObject();
        o.addProperty("expired_at", iso(until));
        return ok(o);
    }

    private StandInServer.Response submitLabels(Account me, JsonObject body) {
        JsonArray names = body.has("labels") && body.get("labels").isJsonArray() ? body.getAsJsonArray("labels") : new JsonArray();
        JsonArray chosen = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonElement n : names) {
            String name = n.getAsString().trim();
            JsonObject label = null;
            for (JsonElement l : channel.getAsJsonArray("labels")) {
                if (name.equalsIgnoreCase(text(l.getAsJsonObject(), "name"))) {
                    label = l.getAsJsonObject();
                }
            }
            for (JsonElement l : me.labels) {
                if (label == null && name.equalsIgnoreCase(text(l.getAsJsonObject(), "name"))) {
                    label = l.getAsJsonObject();
                }
            }
            if (label == null) {
                label = new JsonObject();
                label.addProperty("id", nextLabelId++);
                label.addProperty("name", name);
                label.addProperty("status", "new");
            }
            chosen.add(label);
            ids.add(label.get("id"));
        }
        while (me.labels.size() > 0) {
            me.labels.remove(0);
        }
        me.labels.addAll(chosen);
        me.profile.add("label_ids", ids);
        return ok(chosen);
    }

    // ---- media

    private Media newMedia(Account owner, boolean video, String fileName, String location) {
        Media m = new Media(nextMediaId++, owner.id, video, fileName, location);
        media.put(m.id, m);
        (video ? owner.videos : owner.photos).add(m.id);
        if (!video && owner.primaryPhoto == 0) {
            owner.primaryPhoto = m.id;
        }
        if (video && owner.primaryVideo == 0) {
            owner.primaryVideo = m.id;
        }
        return m;
    }

    private StandInServer.Response mediaAction(Account me, String key, int id) {
        Media m = media.get(id);
        boolean video = key.contains("videos");
        if (m == null || m.userId != me.id || m.video != video) {
            return error(404, video ? "video_not_found" : "photo_not_found", "This file is not there any more.");
        }
        if (key.startsWith("DELETE")) {
            media.remove(id);
            List<Integer> list = video ? me.videos : me.photos;
            list.remove(Integer.valueOf(id));
            int next = 0;
            for (int other : list) {
                if (next == 0 && "approved".equals(media.get(other).status)) {
                    next = other;
                }
            }
            if (video && me.primaryVideo == id) {
                me.primaryVideo = next;
            } else if (!video && me.primaryPhoto == id) {
                me.primaryPhoto = next;
            }
        } else if (key.endsWith("make_primary")) {
            if (video) {
                me.primaryVideo = id;
            } else {
                me.primaryPhoto = id;
            }
        } else {
            // Uploaded: the stand-in has no reviewer, so a file that arrived is approved.
            m.uploaded = true;
            m.status = "approved";
            JsonObject info = new JsonObject();
            info.addProperty("n_type", "media_approved");
            info.addProperty(video ? "video_status" : "photo_status", "approved");
            info.add("photos", mediaList(me, false, false));
            info.add("videos", mediaList(me, true, false));
            info.addProperty("primary_photo_id", me.primaryPhoto);
            info.addProperty("primary_video_id", me.primaryVideo);
            notify(me, video ? "Your video is approved." : "Your photo is approved.", info);
        }
        return noContent();
    }

    private JsonArray mediaList(Account a, boolean video, boolean approvedOnly) {
        JsonArray out = new JsonArray();
        for (int id : video ? a.videos : a.photos) {
            Media m = media.get(id);
            if (!approvedOnly || "approved".equals(m.status)) {
                out.add(mediaJson(m));
            }
        }
        return out;
    }

    private JsonObject mediaJson(Media m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("user_id", m.userId);
        o.addProperty("name", m.fileName);
        o.addProperty("location", m.location);
        if (m.video) {
            o.addProperty("video_status", m.status);
            o.addProperty("full_url", fileUrl(m));
            o.addProperty("large_thumbnail_url", thumbnailUrl(m));
        } else {
            o.addProperty("photo_status", m.status);
            for (String size : new String[]{"small", "medium", "large"}) {
                o.addProperty(size + "_profile_url", fileUrl(m));
            }
        }
        return o;
    }

    /** Where the file lies on the CDN: the key MediaUploadJob uploads it under (user_<id>/<name>). */
    private String fileUrl(Media m) {
        return cdnUrl("user_" + m.userId + "/" + m.fileName);
    }

    private String thumbnailUrl(Media m) {
        int dot = m.fileName.indexOf('.');
        return cdnUrl("user_" + m.userId + "/" + (dot < 0 ? m.fileName : m.fileName.substring(0, dot)) + ".jpg");
    }

    private String cdnUrl(String key) {
        StandInServer server = StandInServer.running();
        return (server == null ? "" : server.url()) + "/" + cdn + "/" + key;
    }

    private Media primaryPhoto(Account a) {
        Media m = media.get(a.primaryPhoto);
        if (m != null && "approved".equals(m.status)) {
            return m;
        }
        for (int id : a.photos) {
            if ("approved".equals(media.get(id).status)) {
                return media.get(id);
            }
        }
        return null;
    }

    private String primaryPhotoUrl(Account a) {
        Media m = primaryPhoto(a);
        return m == null ? null : fileUrl(m);
    }

    // ---- coins and rewards

    private StandInServer.Response verifyPurchase(Account me, Map<String, String> params) {
        Payment p = payments.get(params.get("product_token"));
        if (p == null || !p.productId.equals(params.get("product_id"))) {
            return error(422, "invalid_purchase", "This purchase was not paid.");
        }
        if (p.verifiedFor != 0) {
            return error(422, "purchase_already_verified", "This purchase was already counted.");
        }
        JsonObject product = null;
        for (JsonElement e : seed.getAsJsonArray("rich_packages")) {
            if (p.productId.equals(text(e.getAsJsonObject(), "product_id"))) {
                product = e.getAsJsonObject();
            }
        }
        if (product == null) {
            return error(422, "unknown_product", "This product is not sold.");
        }
        p.verifiedFor = me.id;
        boolean plus = "pa".equals(text(product, "payment_type"));
        long now = System.currentTimeMillis();
        JsonObject info = new JsonObject();
        info.addProperty("n_type", plus ? "power_account" : "credit");
        info.addProperty("product_id", p.productId);
        info.addProperty("transaction_id", params.get("transaction_id"));
        if (plus) {
            me.powerAccountUntil = Math.max(now, me.powerAccountUntil) + number(product, "duration") * DAY;
            info.addProperty("power_account_active_until", iso(me.powerAccountUntil));
        } else {
            me.credits += number(product, "coin") + number(product, "extra_coin");
        }
        info.addProperty("credits", me.credits);
        notify(me, plus ? "Plus is on." : "Your coins have arrived.", info);
        return noContent();
    }

    /** The member's random rewards still to use: one falls due first if it is time. */
    private StandInServer.Response randomReward(Account me) {
        long now = System.currentTimeMillis();
        grantRandomReward(me, now);
        JsonArray out = new JsonArray();
        for (JsonObject d : me.discounts) {
            if ("random_reward".equals(text(d, "created_from_reward")) && d.get("used_at").isJsonNull()
                    && parseTime(text(d, "expired_at")) > now) {
                out.add(d);
            }
        }
        return ok(out);
    }

    /**
     * A random reward falls due random_reward_hours after the last one (after sign-up for the
     * first): the member's next one, or null when it is not time yet.
     */
    private JsonObject grantRandomReward(Account me, long now) {
        JsonArray rewards = seed.getAsJsonArray("random_rewards");
        long last = me.lastRandomReward == 0 ? me.createdAt : me.lastRandomReward;
        JsonObject d = null;
        if (now - last >= number(seed, "random_reward_hours") * HOUR && rewards.size() > 0) {
            JsonObject r = rewards.get(me.randomRewards++ % rewards.size()).getAsJsonObject();
            d = new JsonObject();
            d.add("description", r.get("description"));
            d.add("type", r.get("type"));
            d.addProperty("created_from_reward", "random_reward");
            d.add("discount_percentage", r.get("discount_percentage"));
            d.add("expired_in_hours", r.get("expired_in_hours"));
            d.addProperty("expired_at", iso(now + number(r, "expired_in_hours") * HOUR));
            d.add("used_at", JsonNull.INSTANCE);
            d.addProperty("created_at", iso(now));
            me.discounts.add(d);
            me.lastRandomReward = now;
        }
        return d;
    }

    /**
     * A signed-in member (one whose app holds the realtime channel) gets the random reward as it
     * falls due, in a discount_package notice; the app shows its own notice, so it is silent.
     */
    private void offerRandomReward(Account member) {
        PusherService realtime = PusherService.running();
        if (realtime == null || member.deleted || !realtime.hasSubscriber("user_" + member.id)) {
            return;
        }
        JsonObject d = grantRandomReward(member, System.currentTimeMillis());
        if (d != null) {
            JsonObject info = new JsonObject();
            info.addProperty("n_type", "discount_package");
            info.add("discount", d.deepCopy());
            JsonObject o = new JsonObject();
            o.addProperty("message", "You won a discount: " + text(d, "description"));
            o.addProperty("silent_notification", "true");
            o.add("extra_info", info);
            publish(member, "system_user_notification", o);
        }
    }

    /** A client subscribed to a channel: a member's own channel means the member is online. */
    private synchronized void subscribed(String channel) {
        Account member = channel.matches("user_\\d{1,9}") ? accounts.get(Integer.parseInt(channel.substring(5))) : null;
        if (member != null) {
            offerRandomReward(member);
        }
    }

    /** Test code only: the member's last random reward is random_reward_hours old, so the next is due. */
    public synchronized void makeRandomRewardDue(int userId) {
        Account member = accounts.get(userId);
        member.lastRandomReward = System.currentTimeMillis() - number(seed, "random_reward_hours") * HOUR;
        offerRandomReward(member);
    }

    private StandInServer.Response spin(Account me) {
        if (System.currentTimeMillis() < me.nextLuckySpin) {
            return error(422, "lucky_spin_not_ready", "The next spin is at " + isoSeconds(me.nextLuckySpin) + ".");
        }
        JsonArray rewards = seed.getAsJsonObject("lucky_spin").getAsJsonArray("rewards");
        SpinReward r = null;
        for (SpinReward x : spinRewards.values()) {
            if (x.userId == me.id && !x.claimed) {
                r = x;
            }
        }
        if (r == null) {
            r = new SpinReward(nextSpinId++, me.id, (me.id + me.spins) % rewards.size());
            spinRewards.put(r.id, r);
        }
        JsonObject reward = rewards.get(r.index).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(r.id));
        o.addProperty("message", "You won " + text(reward, "label") + "!");
        o.addProperty("reward_type", text(reward, "type"));
        o.addProperty("user_id", me.id);
        o.addProperty("reward_index", r.index);
        return ok(o);
    }

    private StandInServer.Response claimSpin(Account me, int id) {
        SpinReward r = spinRewards.get(id);
        if (r == null || r.userId != me.id || r.claimed) {
            return error(404, "lucky_spin_reward_not_found", "This reward is not there any more.");
        }
        JsonObject reward = seed.getAsJsonObject("lucky_spin").getAsJsonArray("rewards").get(r.index).getAsJsonObject();
        if ("coin".equals(text(reward, "type"))) {
            me.credits += number(reward, "amount");
        } else {
            me.luckyPoints += number(reward, "amount");
        }
        r.claimed = true;
        me.spins++;
        me.nextLuckySpin = System.currentTimeMillis() + number(seed, "lucky_spin_hours") * HOUR;
        // The app takes the member's points and next spin time from a silent notice.
        JsonObject info = new JsonObject();
        info.addProperty("n_type", "lucky_spin");
        info.addProperty("next_lucky_spin_time_utc", isoSeconds(me.nextLuckySpin));
        info.addProperty("lucky_point", me.luckyPoints);
        JsonObject notice = new JsonObject();
        notice.addProperty("message", "You have " + me.luckyPoints + " lucky points.");
        notice.addProperty("silent_notification", "true");
        notice.add("extra_info", info);
        publish(me, "system_user_notification", notice);
        JsonObject o = new JsonObject();
        o.addProperty("next_lucky_spin_time", isoSeconds(me.nextLuckySpin));
        return ok(o);
    }

    // ---- JSON the app's models read

    private JsonObject channelJson() {
        JsonObject o = channel.deepCopy();
        o.remove("name");
        o.addProperty("id", 1);
        return o;
    }

    private JsonObject userJson(Account a, boolean own) {
        JsonObject o = a.profile.deepCopy();
        o.addProperty("id", a.id);
        o.addProperty("email", a.email);
        o.addProperty("credits", a.credits);
        o.addProperty("user_status", a.status);
        o.addProperty("inbox_user_id", a.inboxUserId);
        if (own) {
            o.addProperty("auth_token", a.authToken);
        }
        o.addProperty("device_id", a.deviceId);
        o.addProperty("fbuser_id", a.fbUserId);
        o.addProperty("google_user_id", a.googleUserId);
        o.addProperty("created_at", iso(a.createdAt));
        o.addProperty("can_logout", a.email != null && a.password != null);
        o.addProperty("branchio_url", "https://invite.app-server.example/u/" + a.id);
        o.addProperty("test_mode_enabled", isTester(a));
        o.add("channel_setting", channelJson());
        o.add("photo_setting", seed.get("photo_setting"));
        o.add("user_setting", a.userSetting.deepCopy());
        o.add("photos", mediaList(a, false, false));
        o.add("videos", mediaList(a, true, false));
        o.addProperty("primary_photo_id", a.primaryPhoto);
        o.addProperty("primary_video_id", a.primaryVideo);
        o.addProperty("unread_charms_count", unviewedCharms(a));
        o.addProperty("unread_viewed_me_count", countSince(views.get(a.id), a.viewedMeReadAt, a));
        o.addProperty("unread_fans_count", countSince(fansOf(a.id), a.fansReadAt, a));
        o.addProperty("who_viewed_me_count", countSince(views.get(a.id), 0, a));
        o.addProperty("my_fans_count", countSince(fansOf(a.id), 0, a));
        o.addProperty("feed_search_hidden", a.feedSearchHidden);
        o.addProperty("lucky_point", a.luckyPoints);
        o.addProperty("next_lucky_spin_time_utc", isoSeconds(Math.max(a.nextLuckySpin, a.createdAt)));
        o.addProperty("power_account_active_until", a.powerAccountUntil == 0 ? null : iso(a.powerAccountUntil));
        o.addProperty("unlocked_fans_until", a.fansUnlockedUntil == 0 ? null : iso(a.fansUnlockedUntil));
        o.addProperty("unlocked_viewed_me_until", a.viewedMeUnlockedUntil == 0 ? null : iso(a.viewedMeUnlockedUntil));
        // home: viewed me is open without an unlock only to a member with an active power account.
        o.addProperty("viewed_me_feature_enabled", a.powerAccountUntil > System.currentTimeMillis());
        o.addProperty("is_verified", "approved".equals(a.verification));
        if (own) {
            // The pose the member copies in the selfie of the photo verification.
            o.addProperty("sample_photo_url", cdnUrl(VERIFICATION_SAMPLE));
        }
        if (a.verification != null) {
            JsonObject result = new JsonObject();
            result.addProperty("status", a.verification);
            o.add("verification_result", result);
        }
        JsonArray blocked = new JsonArray();
        for (String b : blocks) {
            if (b.startsWith(a.id + ">")) {
                blocked.add(Integer.parseInt(b.substring(b.indexOf('>') + 1)));
            }
        }
        o.add("blocked_user_ids", blocked);
        JsonArray reminded = new JsonArray();
        a.reminded.forEach(reminded::add);
        o.add("remined_user_ids", reminded);
        o.add("labels", a.labels.deepCopy());
        JsonArray discounts = new JsonArray();
        a.discounts.forEach(d -> discounts.add(d.deepCopy()));
        o.add("discounts", discounts);
        return o;
    }

    private JsonObject feedUserJson(Account t, Account viewer) {
        JsonObject o = new JsonObject();
        for (String k : CARD_FIELDS) {
            if (t.profile.has(k)) {
                o.add(k, t.profile.get(k));
            }
        }
        o.addProperty("id", t.id);
        o.addProperty("inbox_user_id", t.inboxUserId);
        o.addProperty("user_status", t.status);
        o.addProperty("is_verified", "approved".equals(t.verification));
        if (t.profile.has("label_ids")) {
            o.add("label_ids", t.profile.get("label_ids"));
        }
        o.add("labels", t.labels.deepCopy());
        o.add("photos", mediaList(t, false, true));
        o.add("videos", mediaList(t, true, true));
        Media photo = primaryPhoto(t);
        Media video = media.get(t.primaryVideo);
        o.addProperty("primary_photo_id", photo == null ? 0 : photo.id);
        o.addProperty("primary_video_id", video != null && "approved".equals(video.status) ? video.id : 0);
        if (photo != null) {
            o.add("primary_photo", mediaJson(photo));
        }
        if (video != null && "approved".equals(video.status)) {
            o.add("primary_video", mediaJson(video));
        }
        JsonObject setting = new JsonObject();
        setting.add("public_profile_show_age", t.userSetting.get("public_profile_show_age"));
        o.add("user_setting", setting);
        boolean charmed = false;
        for (Charm c : charms.values()) {
            charmed |= c.from == viewer.id && c.to == t.id;
        }
        JsonObject interaction = new JsonObject();
        interaction.addProperty("charmed", charmed);
        interaction.addProperty("liked", liked(viewer.id, t.id));
        o.add("interaction_info", interaction);
        o.addProperty("is_matched", liked(viewer.id, t.id) && liked(t.id, viewer.id));
        if (isTester(viewer)) {
            JsonObject info = new JsonObject();
            info.addProperty("register_at", iso(t.createdAt));
            info.addProperty("platform", "android");
            info.addProperty("email_or_phone", t.email);
            info.addProperty("coins_left", t.credits);
            info.add("location", t.profile.get("location"));
            info.addProperty("verified", "approved".equals(t.verification));
            o.add("test_mode_info", info);
        }
        return o;
    }

    /** The team's test accounts (emails on the seed's tester domain): the app shows them its test tools. */
    private boolean isTester(Account a) {
        return a.email != null && a.email.endsWith("@" + text(seed, "tester_email_domain"));
    }

    private JsonArray cards(List<Account> list, Account viewer) {
        JsonArray out = new JsonArray();
        for (Account t : list) {
            out.add(feedUserJson(t, viewer));
        }
        return out;
    }

    private JsonObject inboxUserJson(Account t, Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("user_id", t.id);
        o.addProperty("inbox_user_id", t.inboxUserId);
        o.addProperty("name", t.name());
        o.addProperty("profile_photo_url", primaryPhotoUrl(t));
        o.addProperty("is_matched", liked(viewer.id, t.id) && liked(t.id, viewer.id));
        o.addProperty("is_verified", "approved".equals(t.verification));
        return o;
    }

    private JsonObject charmJson(Charm c) {
        Account from = accounts.get(c.from);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("user_id", c.from);
        o.addProperty("receiver_id", c.to);
        o.addProperty("name", from.name());
        o.addProperty("profile_photo_url", primaryPhotoUrl(from));
        o.addProperty("user_verified", "approved".equals(from.verification));
        o.addProperty("created_at", iso(c.createdAt));
        o.addProperty("updated_at", iso(c.updatedAt));
        o.addProperty("latest_charmed_at", iso(c.latestAt));
        o.addProperty("viewed_at", c.viewedAt == 0 ? null : iso(c.viewedAt));
        o.addProperty("unviewed_charms_count", c.unviewed);
        // A hi's coins can be collected once: after that none are left to collect.
        o.addProperty("rewardable_coins", c.rewardReceived > 0 ? 0 : number(seed, "charm_reward_coins"));
        o.addProperty("received_rewardable_coins", c.rewardReceived);
        String message = from.name() + " said hi to you" + (c.count > 1 ? " " + c.count + " times" : "") + ".";
        o.addProperty("message", message);
        o.addProperty("summary_message", message);
        return o;
    }

    private StandInServer.Response versionFile(StandInServer.Request request) {
        if (!request.method.equals("GET") || !request.path.endsWith("/version/sampleapp_version.jsh")) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.add("versionCode", seed.get("published_version_code"));
        o.add("versionName", seed.get("published_version_name"));
        return ok(o);
    }

    // ---- realtime

    /** A system_user_notification to the member's channel. */
    private void notify(Account member, String message, JsonObject extraInfo) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.add("extra_info", extraInfo);
        publish(member, "system_user_notification", o);
    }

    private static void publish(Account member, String event, JsonObject data) {
        PusherService realtime = PusherService.running();
        if (realtime != null) {
            realtime.publish("user_" + member.id, event, data.toString());
        }
    }

    // ---- helpers

    private static JsonObject loadSeed() {
        File file = new File(System.getProperty("standin.seed", SEED));
        try {
            if (!file.isFile()) {
                // Run from elsewhere: the file beside the sources, above target/classes.
                File classes = new File(TwineApiService.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                file = new File(classes.getParentFile().getParentFile(), SEED);
            }
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("The app API stand-in needs its seed file " + SEED, e);
        }
    }

    private static JsonObject body(StandInServer.Request request) {
        String text = request.bodyText().trim();
        if (text.startsWith("{")) {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : request.form().entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    /** Every value of a repeated query key (ids[]=1&ids[]=2). */
    private static List<String> queryAll(StandInServer.Request request, String name) {
        List<String> out = new ArrayList<>();
        if (request.rawQuery == null) {
            return out;
        }
        for (String pair : request.rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                    out.add(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private long stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    private static String iso(long millis) {
        return STAMP.format(Instant.ofEpochMilli(millis));
    }

    private static String isoSeconds(long millis) {
        return STAMP_SECONDS.format(Instant.ofEpochMilli(millis));
    }

    private static long parseTime(String text) {
        try {
            return OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (RuntimeException notIso) {
            return Long.MAX_VALUE;
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int number(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException notNumber) {
            return 0;
        }
    }

    private static double decimal(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
        } catch (RuntimeException notNumber) {
            return 0;
        }
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String lower(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    private static StandInServer.Response ok(JsonElement json) {
        return StandInServer.Response.json(200, json.toString());
    }

    private static StandInServer.Response noContent() {
        return new StandInServer.Response(204, null, new byte[0]);
    }

    private static StandInServer.Response error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return StandInServer.Response.json(status, o.toString());
    }

    /** A PNG of one colour, for the seed members' photos. */
    static byte[] png(int width, int height, int rgb) {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(row, 0, row.length);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        byte[] header = {(byte) (width >> 24), (byte) (width >> 16), (byte) (width >> 8), (byte) width,
                (byte) (height >> 24), (byte) (height >> 16), (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        int32(out, data.length);
        out.write(name, 0, name.length);
        out.write(data, 0, data.length);
        int32(out, crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, long v) {
        out.write((int) (v >> 24));
        out.write((int) (v >> 16));
        out.write((int) (v >> 8));
        out.write((int) v);
    }
}
