package app.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ISO 8601 dates as the servers send them: "2021-03-04T05:06:07Z", with optional fractions of a
 * second and a "Z" or "+hh:mm" / "+hhmm" offset. Formatting writes UTC with milliseconds.
 */
public final class IsoDateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    private IsoDateUtils() {
    }

    public static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME + ".SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Throws IllegalArgumentException when the text is no ISO date.
     */
    public static Date parse(String text) {
        if (text == null) {
            throw new IllegalArgumentException("no date");
        }
        String s = text.trim();
        int t = s.indexOf('T');
        if (t < 0) {
            throw new IllegalArgumentException("not an ISO date: " + text);
        }
        // Split off the zone: "Z", or a sign after the time part.
        String zone;
        String dateTime;
        if (s.endsWith("Z") || s.endsWith("z")) {
            zone = "+0000";
            dateTime = s.substring(0, s.length() - 1);
        } else {
            int sign = Math.max(s.lastIndexOf('+'), s.lastIndexOf('-'));
            if (sign > t) {
                zone = s.substring(sign).replace(":", "");
                dateTime = s.substring(0, sign);
            } else {
                zone = "+0000";
                dateTime = s;
            }
        }
        // Fractions of a second: keep milliseconds, padded or cut to three digits.
        String millis = "000";
        int dot = dateTime.indexOf('.');
        if (dot >= 0) {
            String fraction = dateTime.substring(dot + 1);
            millis = (fraction + "000").substring(0, 3);
            dateTime = dateTime.substring(0, dot);
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME + ".SSSZ", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(dateTime + "." + millis + zone);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not an ISO date: " + text, e);
        }
    }
}
