/*
 * Stand-in for the GIF API (api.giphy.com) and its media host (media.giphy.com): searches and the
 * trending list over a small set of GIF entries it holds, filtered by the query's words and paged
 * by offset and limit, and each entry's image as a small GIF of its own colour.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class GifService implements StandInServer.Service {

    /** id, title, tags, original width and height, colour. In trending order. */
    private static final Object[][] ENTRIES = {
            {"c4tN4p", "Cat taking a nap", "cat sleep cute", 480, 270, 0xE57373},
            {"d0gW4g", "Dog wagging its tail", "dog happy cute", 480, 360, 0xFFB74D},
            {"h1W4v3", "Hi there wave", "hi hello wave", 400, 400, 0x64B5F6},
            {"l0v3Hr", "Hearts everywhere", "love heart romance", 480, 270, 0xF06292},
            {"c4tJmp", "Cat jumps and misses", "cat funny fail", 360, 360, 0xBA68C8},
            {"l4ugh1", "Laughing out loud", "laugh lol funny", 480, 270, 0xFFF176},
            {"d4nc3r", "Happy dance", "dance happy party", 320, 480, 0x81C784},
            {"k1ss3s", "Sending kisses", "kiss love romance", 400, 300, 0xE91E63},
            {"c0ff33", "Morning coffee", "coffee morning good morning", 480, 320, 0x8D6E63},
            {"w1nk00", "Wink", "wink flirt", 300, 300, 0x4DB6AC},
            {"d0gSlp", "Puppy asleep", "dog sleep cute", 480, 270, 0xA1887F},
            {"th4nkU", "Thank you", "thanks thank you", 400, 225, 0x9575CD},
            {"n1ght0", "Good night", "good night sleep", 480, 270, 0x5C6BC0},
            {"p4rty0", "Party time", "party celebrate", 480, 360, 0xFF8A65},
            {"s4dF4c", "Sad face", "sad cry", 320, 320, 0x90A4AE},
            {"wh4t00", "What?", "what confused", 480, 270, 0xAED581},
            {"h1gh5v", "High five", "high five yes", 400, 300, 0x4FC3F7},
            {"c4tKbd", "Cat on the keyboard", "cat funny typing", 480, 320, 0xCE93D8},
            {"r0s3s0", "Roses for you", "rose love flowers", 300, 400, 0xEF5350},
            {"sh0ck0", "Shocked", "wow shock surprise", 480, 270, 0xFFCA28},
            {"bl0ws0", "Blowing a kiss", "kiss flirt love", 400, 400, 0xF48FB1},
            {"y4wn00", "Big yawn", "tired sleep yawn", 480, 360, 0xB0BEC5},
            {"c4tP4w", "Cat waves its paw", "cat hi wave", 360, 360, 0xFFAB91},
            {"m1ss00", "Miss you", "miss you love", 480, 270, 0x7986CB},
            {"y3s000", "Yes yes yes", "yes happy celebrate", 400, 300, 0x66BB6A},
    };

    private static final int DEFAULT_LIMIT = 25;
    private static final int MAX_LIMIT = 50;

    @Override
    public boolean serves(String host) {
        return "api.giphy.com".equals(host) || "media.giphy.com".equals(host);
    }

    @Override
    public StandInServer.Response handle(StandInServer.Request request) {
        if ("media.giphy.com".equals(request.host)) {
            return media(request.path);
        }
        boolean search = "/v1/gifs/search".equals(request.path);
        if (!search && !"/v1/gifs/trending".equals(request.path)) {
            return null;
        }
        String key = request.query.get("api_key");
        if (key == null || key.isEmpty()) {
            return StandInServer.Response.json(401, "{\"message\":\"No API key found in request.\"}");
        }
        int limit;
        int offset;
        try {
            limit = Math.min(MAX_LIMIT, Integer.parseInt(request.query.getOrDefault("limit", String.valueOf(DEFAULT_LIMIT))));
            offset = Integer.parseInt(request.query.getOrDefault("offset", "0"));
        } catch (NumberFormatException e) {
            return StandInServer.Response.json(400, "{\"message\":\"limit and offset must be numbers\"}");
        }
        if (limit < 1 || offset < 0) {
            return StandInServer.Response.json(400, "{\"message\":\"limit must be positive and offset not negative\"}");
        }
        List<Object[]> matches = new ArrayList<>();
        for (Object[] entry : ENTRIES) {
            // Only entries containing every query word as a substring of the title or tags are
            // kept, in the list's fixed order, whereas Giphy ranks its search results by
            // relevance.
            if (!search || matches(entry, request.query.getOrDefault("q", ""))) {
                matches.add(entry);
            }
        }
        // Media links are plain http here, while Giphy's API gives https links.
        String mediaBase = "http://media.giphy.com/media/";
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(matches.size(), offset + limit); i++) {
            data.add(gif(matches.get(i), mediaBase));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_count", matches.size());
        pagination.addProperty("count", data.size());
        pagination.addProperty("offset", offset);
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("pagination", pagination);
        return StandInServer.Response.json(200, body.toString());
    }

    /** Every word of the query is found in the entry's title or tags. */
    private static boolean matches(Object[] entry, String query) {
        String text = (entry[1] + " " + entry[2]).toLowerCase(Locale.ROOT);
        List<String> words = Arrays.asList(query.toLowerCase(Locale.ROOT).trim().split("\\s+"));
        for (String word : words) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject gif(Object[] entry, String mediaBase) {
        String id = (String) entry[0];
        int width = (Integer) entry[3];
        int height = (Integer) entry[4];
        // Only three renditions are given, whereas Giphy's image objects carry many more, such as
        // fixed_width and downsized.
        JsonObject images = new JsonObject();
        images.add("original", image(mediaBase + id + "/giphy.gif", width, height));
        images.add("fixed_height", image(mediaBase + id + "/200.gif", width * 200 / height, 200));
        images.add("fixed_height_small", image(mediaBase + id + "/100.gif", width * 100 / height, 100));
        JsonObject gif = new JsonObject();
        gif.addProperty("type", "gif");
        gif.addProperty("id", id);
        gif.addProperty("title", (String) entry[1]);
        gif.add("images", images);
        return gif;
    }

    private static JsonObject image(String url, int width, int height) {
        JsonObject image = new JsonObject();
        image.addProperty("url", url);
        image.addProperty("width", String.valueOf(width));
        image.addProperty("height", String.valueOf(height));
        return image;
    }

    /** /media/<id>/<rendition>.gif: a one-pixel GIF in the entry's colour. */
    private static StandInServer.Response media(String path) {
        String[] parts = path.split("/");
        if (parts.length != 4 || !"media".equals(parts[1]) || !parts[3].endsWith(".gif")) {
            return null;
        }
        for (Object[] entry : ENTRIES) {
            if (entry[0].equals(parts[2])) {
                // Every rendition of an entry gets the same one-pixel image in the entry's colour,
                // unlike Giphy's media host, which serves the animated GIF at that rendition's
                // size.
                return new StandInServer.Response(200, "image/gif", pixel((Integer) entry[5]));
            }
        }
        return null;
    }

    private static byte[] pixel(int rgb) {
        return new byte[]{
                'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
                (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, 0, 0, 0,
                ',', 0, 0, 0, 0, 1, 0, 1, 0, 0,
                2, 2, 0x44, 1, 0, ';'};
    }
}
