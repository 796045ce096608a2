package shared.core.common.utils;

/** Text helpers of the shared utils module. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The text with its first letter in upper case; null and empty text come back as they are. */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
