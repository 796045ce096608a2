/*
 * Stand-in for Facebook's Graph API (graph.facebook.com), a sign-in service here: it signs nobody in,
 * so the app never holds a token for it. It keeps Facebook users with their albums and photos in
 * memory, made only by test code (createUserForTests, which gives that user's token); with such a
 * token it lists the user's albums (/me/albums) and an album's photos (/{album-id}/photos) page by
 * page (limit, and the "after" cursor its own "next" links carry), and serves each photo's image.
 * A request without a token it knows gets Graph's OAuth error. Its links are plain http (the way
 * requests reach it through the server.url setting's proxy), so following them stays on this machine.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GraphService implements StandInServer.Service {

    private static final String HOST = "graph.facebook.com";
    private static final Pattern ALBUMS = Pattern.compile("/v[0-9.]+/me/albums");
    private static final Pattern PHOTOS = Pattern.compile("/v[0-9.]+/([0-9]+)/photos");
    private static final Pattern PICTURE = Pattern.compile("/v[0-9.]+/([0-9]+)/picture");
    private static final int DEFAULT_LIMIT = 25;

    private static GraphService instance;

    private final Map<String, FbUser> byToken = new HashMap<>();
    private final Map<String, Album> albums = new HashMap<>();
    private final Map<String, Integer> photoColours = new HashMap<>();
    private long nextId = 100000;

    private static final class FbUser {
        final List<Album> albums = new ArrayList<>();
    }

    private static final class Album {
        final String id;
        final String name;
        final List<String> photoIds = new ArrayList<>();
        final FbUser owner;

        Album(String id, String name, FbUser owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;
        }
    }

    public GraphService() {
        instance = this;
    }

    public static GraphService get() {
        return instance;
    }

    /**
     * Test code only: a Facebook user with the given albums, each holding its count of photos;
     * returns the user's access token.
     */
    public synchronized String createUserForTests(String[] albumNames, int[] photoCounts) {
        FbUser user = new FbUser();
        String token = "fb-token-" + (nextId++);
        byToken.put(token, user);
        for (int i = 0; i < albumNames.length; i++) {
            Album album = new Album(String.valueOf(nextId++), albumNames[i], user);
            for (int p = 0; p < photoCounts[i]; p++) {
                String photoId = String.valueOf(nextId++);
                album.photoIds.add(photoId);
                photoColours.put(photoId, 0x3B5998 + p * 0x0A0A0A);
            }
            user.albums.add(album);
            albums.put(album.id, album);
        }
        return token;
    }

    @Override
    public boolean serves(String host) {
        return HOST.equals(host);
    }

    @Override
    public synchronized StandInServer.Response handle(StandInServer.Request request) {
        if (!"GET".equals(request.method)) {
            return null;
        }
        Matcher picture = PICTURE.matcher(request.path);
        if (picture.matches()) {
            Integer colour = photoColours.get(picture.group(1));
            return colour == null ? graphError(404, "Unsupported get request.", 100)
                    : new StandInServer.Response(200, "image/png", TwineApiService.png(120, 120, colour));
        }
        FbUser user = byToken.get(request.query.get("access_token"));
        if (user == null) {
            return graphError(400, "An active access token must be used to query information about the current user.", 2500);
        }
        String base = "http://" + HOST;
        if (ALBUMS.matcher(request.path).matches()) {
            List<JsonObject> items = new ArrayList<>();
            for (Album album : user.albums) {
                JsonObject o = new JsonObject();
                o.addProperty("id", album.id);
                o.addProperty("name", album.name);
                o.addProperty("count", album.photoIds.size());
                items.add(o);
            }
            return page(items, request, base);
        }
        Matcher photos = PHOTOS.matcher(request.path);
        if (photos.matches()) {
            Album album = albums.get(photos.group(1));
            if (album == null || album.owner != user) {
                return graphError(400, "Unsupported get request. Object with ID '" + photos.group(1) + "' does not exist.", 100);
            }
            String version = request.path.substring(0, request.path.indexOf('/', 1));
            List<JsonObject> items = new ArrayList<>();
            for (String id : album.photoIds) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("picture", base + version + "/" + id + "/picture");
                items.add(o);
            }
            return page(items, request, base);
        }
        return null;
    }

    /** One page of the list from the "after" cursor on, with a "next" link while more remain. */
    private static StandInServer.Response page(List<JsonObject> items, StandInServer.Request request, String base) {
        int limit;
        int start;
        try {
            limit = Integer.parseInt(request.query.getOrDefault("limit", String.valueOf(DEFAULT_LIMIT)));
            String after = request.query.get("after");
            start = after == null ? 0 : Integer.parseInt(new String(Base64.getUrlDecoder().decode(after), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return graphError(400, "Invalid paging parameters.", 100);
        }
        if (limit < 1 || start < 0) {
            return graphError(400, "Invalid paging parameters.", 100);
        }
        int end = Math.min(items.size(), start + limit);
        JsonArray data = new JsonArray();
        for (int i = start; i < end; i++) {
            data.add(items.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        if (end > start) {
            JsonObject paging = new JsonObject();
            JsonObject cursors = new JsonObject();
            cursors.addProperty("before", cursor(start));
            cursors.addProperty("after", cursor(end));
            paging.add("cursors", cursors);
            if (end < items.size()) {
                StringBuilder next = new StringBuilder(base).append(request.path).append('?');
                for (Map.Entry<String, String> e : request.query.entrySet()) {
                    if (!"after".equals(e.getKey())) {
                        next.append(e.getKey()).append('=').append(e.getValue()).append('&');
                    }
                }
                next.append("after=").append(cursor(end));
                paging.addProperty("next", next.toString());
            }
            body.add("paging", paging);
        }
        return StandInServer.Response.json(200, body.toString());
    }

    private static String cursor(int index) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(String.valueOf(index).getBytes(StandardCharsets.UTF_8));
    }

    private static StandInServer.Response graphError(int status, String message, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        error.addProperty("code", code);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return StandInServer.Response.json(status, body.toString());
    }
}
