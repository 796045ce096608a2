package core.common.android.util;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Loads small text files over HTTP. */
public final class UrlLoader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private UrlLoader() {
    }

    /** The body of the URL's answer as text; an error answer throws. Blocking: call it off the main thread. */
    public static String loadText(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }
}
