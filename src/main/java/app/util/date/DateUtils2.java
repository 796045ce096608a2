/*
 * Static helpers for formatting and parsing dates and minute:second durations. Parsing picks
 * IsoDateFormat when the text contains "Z" and otherwise the given pattern in the default locale,
 * and parse failures are printed and give null or 0 instead of throwing.
 */
package app.util.date;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    public static String formatDate(Date date, String formatter) {
        String stringFormat;
        try {
            // A bad pattern or a null date is caught and yields null.
            SimpleDateFormat inputFormat = new SimpleDateFormat(formatter, Locale.getDefault());
            stringFormat = inputFormat.format(date);
        } catch (Throwable e) {
            stringFormat = null;
            e.printStackTrace();
        }
        return stringFormat;
    }

    public static Date parseDate(String stringDate, String format) {
        DateFormat dateFormat;
        Date date = null;
        try {
            // A null stringDate throws inside the try, so the method returns null.
            if (stringDate.contains("Z")) {
                dateFormat = new IsoDateFormat();
            } else {
                dateFormat = new SimpleDateFormat(format, Locale.getDefault());
            }
            date = dateFormat.parse(stringDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long parseDateToMillis(String stringDate, String format) {
        long timeInMillis = 0;
        // Null or empty input returns 0 without parsing; a failed parse also leaves 0.
        if (stringDate != null && !stringDate.isEmpty()) {
            DateFormat dateFormat;
            try {
                if (stringDate.contains("Z")) {
                    dateFormat = new IsoDateFormat();
                } else {
                    dateFormat = new SimpleDateFormat(format, Locale.getDefault());
                }
                Date date = dateFormat.parse(stringDate);
                timeInMillis = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return timeInMillis;
    }

    public static Date now() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    /**
     * @return the milliseconds formatted as %d.%01d: whole seconds and one digit of tenths of a second
     */
    public static String formatSeconds(long millis) {

        // Example: 12345 ms gives 12345 / 1000 = 12 and 345 / 100 = 3, so "12.3".
        return String.format(Locale.US,"%d.%01d",
                millis / 1000,
                (millis % 1000) / 100);
    }

    public static int currentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static long parseDuration(String duration) {
        if (duration == null) {
            return 0;
        }
        // Expects "m:ss": "3:07" gives 3 * 60 + 7 = 187 seconds; text with no colon or non-digits
        // throws, since nothing here catches it.
        int minutes = Integer.parseInt(duration.substring(0, duration.indexOf(":")));
        int seconds = Integer.parseInt(duration.substring(duration.indexOf(":") + 1));
        return minutes * 60 + seconds;
    }

    public static String formatDuration(long duration) {
        // Inverse of parseDuration: 187 gives "3:07", the seconds padded to two digits.
        return String.format(Locale.US,"%d:%02d", duration / 60, duration % 60);
    }
}
