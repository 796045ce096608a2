/*
 * Stand-in for the location-data SDK's backend (io.vallelin): the consent API (recommended consent
 * UI, consent answers and their statuses) and the events API (daily aggregations, app info, job
 * info, events). It keeps what it gets in memory, per device id and API key.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ValleLinService implements StandInServer.Service {

    public static final String CONSENT_HOST = "consent.vallelin.io";
    public static final String EVENTS_HOST = "events.vallelin.io";

    /** Consent types and UI elements travel as the ordinals of the SDK's enums. */
    public static final int CONSENTED = 0;
    public static final int DECLINED = 1;
    public static final int CONSENT_TEXT = 0;
    public static final int ACCEPT_BUTTON = 1;
    public static final int DECLINE_BUTTON = 2;
    public static final int PRIVACY_BUTTON = 3;
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_BUTTON = 1;
    private static final int TYPE_LINK = 2;

    private static final Set<String> GDPR_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));

    private static volatile ValleLinService instance;

    private final Gson gson = new Gson();
    /** Consent answers by device id, oldest first. */
    private final Map<String, List<JsonObject>> consentStatuses = new LinkedHashMap<>();
    /** What the events API got, by path ("aggregations", "app-info", "job-info", "events"). */
    private final Map<String, List<JsonObject>> events = new LinkedHashMap<>();

    public ValleLinService() {
        instance = this;
    }

    /** The service the running stand-in server answers the SDK's backend with. */
    public static ValleLinService get() {
        return instance;
    }

    @Override
    public boolean serves(String host) {
        return CONSENT_HOST.equals(host) || EVENTS_HOST.equals(host);
    }

    @Override
    public synchronized StandInServer.Response handle(StandInServer.Request request) {
        if (!"POST".equals(request.method)) {
            return null;
        }
        String apiKey = request.header("x-api-key");
        if (apiKey == null || apiKey.isEmpty()) {
            return error(401, "Missing API key.", 1001);
        }
        JsonElement body;
        try {
            body = readBody(request);
        } catch (RuntimeException e) {
            return error(400, "Malformed body: " + e.getMessage(), 1002);
        }
        if (CONSENT_HOST.equals(request.host)) {
            switch (request.path) {
                case "/v1/consent/recommended-ui":
                    return recommendedUi(body.getAsJsonObject());
                case "/v1/consent/statuses":
                    return statuses(body.getAsJsonObject());
                case "/v1/consent":
                    return consent(body.getAsJsonObject());
                default:
                    return null;
            }
        }
        if (request.path.startsWith("/v1/events")) {
            String kind = request.path.equals("/v1/events") ? "events" : request.path.substring("/v1/events/".length());
            if (!Arrays.asList("events", "aggregations", "app-info", "job-info").contains(kind) || !body.isJsonArray()) {
                return kind.isEmpty() ? null : error(400, "Expected a list of " + kind + ".", 1002);
            }
            List<JsonObject> received = events.computeIfAbsent(kind, k -> new ArrayList<>());
            for (JsonElement item : body.getAsJsonArray()) {
                received.add(item.getAsJsonObject());
            }
            return ok(new JsonObject());
        }
        return null;
    }

    /** Bodies sent with "x-data-enc: true" are {"data": Base64 of the JSON}. */
    private JsonElement readBody(StandInServer.Request request) {
        JsonElement body = JsonParser.parseString(request.bodyText());
        if ("true".equals(request.header("x-data-enc"))) {
            String data = body.getAsJsonObject().get("data").getAsString();
            body = JsonParser.parseString(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
        }
        return body;
    }

    /** The jurisdiction of a place: the EU and its neighbours, California, or none. */
    static String jurisdiction(JsonObject geoData) {
        String country = string(geoData, "country_code");
        String area = string(geoData, "admin_area");
        if (country != null && GDPR_COUNTRIES.contains(country.toUpperCase())) {
            return "GDPR";
        }
        if ("US".equalsIgnoreCase(country) && area != null
                && (area.equalsIgnoreCase("CA") || area.equalsIgnoreCase("California"))) {
            return "CCPA";
        }
        return "NONE";
    }

    private StandInServer.Response recommendedUi(JsonObject request) {
        String jurisdiction = jurisdiction(object(request, "geo_data"));
        List<Integer> elements = new ArrayList<>(Arrays.asList(CONSENT_TEXT, ACCEPT_BUTTON));
        if (!"NONE".equals(jurisdiction)) {
            elements.add("GDPR".equals(jurisdiction) ? DECLINE_BUTTON : PRIVACY_BUTTON);
        }
        JsonArray ids = new JsonArray();
        JsonArray metadata = new JsonArray();
        for (int element : elements) {
            ids.add(element);
            JsonObject item = new JsonObject();
            item.addProperty("ui_element_id", element);
            item.addProperty("ui_element_type_id", element == CONSENT_TEXT ? TYPE_TEXT
                    : element == PRIVACY_BUTTON ? TYPE_LINK : TYPE_BUTTON);
            item.addProperty("ui_element_metadata_id", 100 + element);
            item.addProperty("placeholder", "{app}");
            item.addProperty("display_text", element == CONSENT_TEXT
                    ? "{app} shares your location data with its partners under " + jurisdiction + " rules."
                    : element == ACCEPT_BUTTON ? "Accept" : element == DECLINE_BUTTON ? "Decline" : "Do not sell my data");
            metadata.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("ui_element_ids", ids);
        response.add("recommended_ui_metadata", metadata);
        response.addProperty("epoch_date", System.currentTimeMillis());
        response.addProperty("jurisdiction", jurisdiction);
        return ok(response);
    }

    private StandInServer.Response statuses(JsonObject request) {
        String gaid = string(request, "gaid");
        if (gaid == null) {
            return error(400, "Missing gaid.", 1002);
        }
        JsonArray statuses = new JsonArray();
        for (JsonObject status : consentStatuses.getOrDefault(gaid, new ArrayList<>())) {
            statuses.add(status.deepCopy());
        }
        JsonObject response = new JsonObject();
        response.add("statuses", statuses);
        return ok(response);
    }

    private StandInServer.Response consent(JsonObject update) {
        String gaid = string(update, "gaid");
        if (gaid == null || !update.has("consent_type") || update.get("consent_type").isJsonNull()) {
            return error(400, "A consent needs a gaid and a consent_type.", 1002);
        }
        JsonObject status = new JsonObject();
        status.addProperty("jurisdiction", jurisdiction(object(update, "geo_data")));
        status.addProperty("reconsent_required", false);
        status.addProperty("responded_at", System.currentTimeMillis());
        status.add("ui_element_ids", update.has("ui_element_ids") && update.get("ui_element_ids").isJsonArray()
                ? update.get("ui_element_ids").deepCopy() : new JsonArray());
        status.addProperty("consent_type", update.get("consent_type").getAsInt());
        status.add("publisher_elements", update.has("publisher_elements")
                ? update.get("publisher_elements").deepCopy() : new JsonArray());
        consentStatuses.computeIfAbsent(gaid, k -> new ArrayList<>()).add(status);
        return ok(new JsonObject());
    }

    /** The consent answers received for device id [gaid], oldest first. */
    public synchronized List<JsonObject> consentStatuses(String gaid) {
        return new ArrayList<>(consentStatuses.getOrDefault(gaid, new ArrayList<>()));
    }

    /** What the events API received under [kind]: "aggregations", "app-info", "job-info" or "events". */
    public synchronized List<JsonObject> received(String kind) {
        return new ArrayList<>(events.getOrDefault(kind, new ArrayList<>()));
    }

    private StandInServer.Response ok(JsonObject json) {
        return StandInServer.Response.json(200, gson.toJson(json));
    }

    private StandInServer.Response error(int status, String message, int errorCode) {
        JsonObject json = new JsonObject();
        json.addProperty("message", message);
        json.addProperty("errorCode", errorCode);
        return StandInServer.Response.json(status, gson.toJson(json));
    }

    private static String string(JsonObject json, String name) {
        return json != null && json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private static JsonObject object(JsonObject json, String name) {
        return json != null && json.has(name) && json.get(name).isJsonObject() ? json.getAsJsonObject(name) : null;
    }
}
