package app.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ISO 8601 date-times as the servers send them: 2024-05-01T10:20:30Z, with optional fractions of a
 * second and a Z or a +hh:mm / -hh:mm offset.
 */
public final class IsoDateUtils {

    private static final Pattern ISO = Pattern.compile(
            "(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})(?:\\.(\\d+))?(Z|[+-]\\d{2}:?\\d{2})");

    private IsoDateUtils() {
    }

    /** The date in UTC, with milliseconds: 2024-05-01T10:20:30.000Z. */
    public static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** Throws IllegalArgumentException for text that is no ISO 8601 date-time. */
    public static Date parse(String text) {
        Matcher m = text == null ? null : ISO.matcher(text.trim());
        if (m == null || !m.matches()) {
            throw new IllegalArgumentException("Not an ISO 8601 date-time: " + text);
        }
        String millis = m.group(2) == null ? "000" : (m.group(2) + "00").substring(0, 3);
        String zone = "Z".equals(m.group(3)) ? "+0000" : m.group(3).replace(":", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        try {
            return format.parse(m.group(1) + "." + millis + zone);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not an ISO 8601 date-time: " + text, e);
        }
    }
}
