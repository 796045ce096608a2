/*
 * Classifies MIME type strings regardless of case; each check returns false for null rather than
 * throwing.
 */
package com.mingle.twine.util;

/** Media kinds by MIME type. */
public final class MimeTypes {

    private MimeTypes() {
    }

    public static boolean isGif(String mimeType) {
        return "image/gif".equalsIgnoreCase(mimeType);
    }

    public static boolean isImage(String mimeType) {
        // Lower-casing with Locale.US keeps the prefix match independent of the device's language.
        return mimeType != null && mimeType.toLowerCase(java.util.Locale.US).startsWith("image/");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.toLowerCase(java.util.Locale.US).startsWith("video/");
    }
}
