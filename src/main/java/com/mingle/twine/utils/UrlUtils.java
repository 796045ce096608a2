/*
 * Extracts URLs from text, pulls a video id out of a link, probes URLs over the network for the
 * first image, and opens a video in the YouTube app or a browser. findFirstImageUrl runs on a
 * shared cached thread pool and posts its result back through a main-looper Handler, so the
 * callback runs on the main thread. For a non-null list it posts exactly one result: the first
 * image URL, or null.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import shared.core.common.utils.ErrorLogger;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ExecutorService backgroundExecutor = Executors.newCachedThreadPool();

    public static List<String> extractUrls(final String input) {
        final List<String> result = new ArrayList<>();

        if (input == null) return result;

        // WEB_URL also matches bare domains without a scheme, so "example.com" in the text is
        // returned as found.
        Matcher m = Patterns.WEB_URL.matcher(input);
        while (m.find()) {
            result.add(m.group());
        }
        return result;
    }


    public static String formatTemplate(String value) {
        return String.format(Locale.US, "", value);
    }

    public static String extractId(String url) {
        if (url == null) return null;

        // The pattern is compiled on each call.
        final Pattern pattern = Pattern.compile(
                        "",
                Pattern.CASE_INSENSITIVE);
        final Matcher matcher = pattern.matcher(url);
        if (matcher.find() && matcher.groupCount() > 0) {
            final String id = matcher.group(1);
            // Only a captured group of exactly 11 characters is returned; no match, or any other
            // length, gives null.
            if (id == null || id.length() != 11) {
                return null;
            } else {
                return id;
            }

        } else {
            return null;
        }
    }

    public static void findFirstImageUrl(final List<String> urls, final UrlCallback callback) {
        if (callback == null) return;

        backgroundExecutor.execute(() -> {
            boolean notified = false;
            // URLs are probed one at a time, in list order. Opening the connection and reading a
            // header makes a network request for each URL until one reports an "image/"
            // Content-Type.
            for (final String url : urls) {
                try {
                    final URL urlObject = new URL(url);
                    final URLConnection urlConnection = urlObject.openConnection();
                    final String mime = urlConnection.getHeaderField("Content-Type");
                    if (mime != null && mime.startsWith("image/")) {
                        notified = true;
                        mainHandler.post(() -> {
                            try {
                                callback.onUrlFound(url);
                            } catch (Exception e) {
                                ErrorLogger.logException(e);
                            }
                        });
                        break;
                    }

                } catch (Exception e) {
                    // A failing URL is logged and skipped, and the loop continues with the next
                    // one.
                    ErrorLogger.logException(e);
                }
            }

            if (!notified) {
                mainHandler.post(() -> {
                    try {
                        callback.onUrlFound(null);
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                });

            }
        });
    }

    public static void openYoutubeVideo(Context context, String videoId) {
        try {
            final Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
            context.startActivity(appIntent);
        } catch (Exception ex) {
            //if taken here true - that means youtube app hasn't been opened, and web site in browser should be opened instead
            final Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format(Locale.US, "https://www.youtube.com/watch?v=%s", videoId)));
            try {
                context.startActivity(webIntent);
            } catch (Exception innerEx) {
                // Both the app and browser attempts failed; the error is only printed.
                innerEx.printStackTrace();
            }
        }
    }

    public interface UrlCallback {
        void onUrlFound(String url);
    }

    public static String extractYoutubeId(String url) {
        return extractId(url);
    }

    /** The preview image address of a YouTube video id. */
    public static String formatText(String youtubeId) {
        return formatTemplate(youtubeId);
    }
}
