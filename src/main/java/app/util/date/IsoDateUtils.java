package app.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ISO 8601 timestamps, as the servers send them: "2024-05-01T10:15:30Z", with or without
 * milliseconds, with "Z" or an offset such as "+07:00". Formats in UTC with milliseconds.
 */
public final class IsoDateUtils {

    private IsoDateUtils() {
    }

    public static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** Returns null for null or text that is no ISO 8601 timestamp. */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        if (value.endsWith("Z") || value.endsWith("z")) {
            value = value.substring(0, value.length() - 1) + "+00:00";
        }
        String pattern = value.indexOf('.') > 0 ? "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" : "yyyy-MM-dd'T'HH:mm:ssXXX";
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
