/*
 * Formats and parses dates and durations for display on top of DateUtils2. formatTimeAgo turns a
 * timestamp into a relative label for recent times or an absolute date for older ones.
 * parseUtcDate reads a fixed UTC pattern, daysSince counts whole days, and formatDuration splits
 * seconds into hours, minutes and seconds.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.mingle.EuropianMingle.R;

import shared.core.common.utils.ErrorLogger;
import app.util.date.DateUtils2;
import app.util.date.IsoDateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter extends DateUtils2 {


    public static String formatTimeAgo(Context context, String timeString, String format) {

        Date parsedDate = null;

        try {
            if (timeString.contains("")) {
                parsedDate = new IsoDateFormat().parse(timeString);
            } else {
                // Non-ISO strings are read with the caller's pattern in the device time zone.
                SimpleDateFormat dayFormat = new SimpleDateFormat(format, Locale.getDefault());
                dayFormat.setTimeZone(TimeZone.getTimeZone(Time.getCurrentTimezone()));
                parsedDate = dayFormat.parse(timeString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(parsedDate);

        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        now.setTime(calendar.getTime().getTime());

        // Example: a time 90 minutes ago gives timeDiff 5,400,000 ms, hours 1 and minutes
        // (5,400,000 − 3,600,000) / 60,000 = 30.
        long timeDiff = now.getTime() - parsedDate.getTime();

        // Get Hours
        int hours = (int) (timeDiff / DateUtils.HOUR_IN_MILLIS);

        // Get Minutes
        long minutes = (timeDiff - (hours * DateUtils.HOUR_IN_MILLIS)) / DateUtils.MINUTE_IN_MILLIS;

        // A day or more shows an absolute date; a future time gives a negative difference and ends
        // at the just-now label.
        if(timeDiff>= DateUtils.DAY_IN_MILLIS){
            return (String) DateFormat.format("MMM dd, hh:mm a", parsedDate);
        }
        if (hours > 0) {
            return hours + "" + minutes + "" + context.getString(R.string.global_ago);
        } else if (minutes > 0) {
            return minutes + "" + context.getString(R.string.global_ago);
        }
        return context.getString(R.string.global_just_now);
    }

    public static Date parse(String utcDate) {
        return parseUtcDate(utcDate);
    }

    public static Date parseUtcDate(String utcDate) {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // The Z in the pattern is a quoted literal, so the zone comes only from setTimeZone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        sdf.setTimeZone(utc);
        Date timeAtUTC = null;
        try {
            // Returns null after logging when the string does not match the pattern.
            timeAtUTC = sdf.parse(utcDate);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return timeAtUTC;
    }

    public static int daysSince(String timeValue) {
        Date now = DateUtils2.now();
        long timeDiff = now.getTime() - DateUtils2.parseDateToMillis(timeValue, "");
        // Integer division truncates: a difference of 47 hours gives 1 day.
        return (int) (timeDiff / (24 * 60 * 60 * 1000));
    }

    public static String formatDuration(StringBuilder formatBuilder, long totalSeconds) {
        long seconds = totalSeconds;
        long hours = 0;
        long minutes = 0;
        // Example: 3,725 seconds gives hours 1, then the remaining 125 give minutes 2 and seconds
        // 5; negative input skips both steps.
        if (seconds >= 3600) {
            hours = seconds / 3600;
            seconds -= hours * 3600;
        }
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds -= minutes * 60;
        }

        // A passed builder is cleared and reused, so its earlier contents are lost.
        if (formatBuilder == null) {
            formatBuilder = new StringBuilder(8);
        } else {
            formatBuilder.setLength(0);
        }

        return new Formatter(formatBuilder, Locale.getDefault())
                .format("", hours, minutes, seconds).toString();
    }
}
