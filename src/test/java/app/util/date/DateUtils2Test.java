/*
 * Checks DateUtils2's parsing and formatting of server timestamps and plain patterns, along with
 * the IsoDateFormat it reads ISO text with. T is a reference instant in whole seconds.
 */
package app.util.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

/** Server dates as the inbox reads them (message created_at against a seen time). */
public class DateUtils2Test {

    private static final long T = 1614834367000L; // 2021-03-04T05:06:07Z

    @Test
    public void serverDatesInEveryIsoFormReadAsTheSameInstant() {
        assertEquals(T, DateUtils2.parseDateToMillis("2021-03-04T05:06:07Z", ""));
        // The fraction is read to millisecond precision: .123 and .123456 both add 123 ms to T.
        assertEquals(T + 123, DateUtils2.parseDateToMillis("2021-03-04T05:06:07.123Z", ""));
        assertEquals(T + 123, DateUtils2.parseDateToMillis("2021-03-04T05:06:07.123456Z", ""));
        // An offset only counts once the text has a Z somewhere; such strings are rare but read.
        assertEquals(T, new IsoDateFormat().parse("2021-03-04T07:06:07+02:00", new java.text.ParsePosition(0)).getTime());
    }

    @Test
    public void formattedIsoDateReadsBack() {
        Date d = new Date(T + 5);
        String text = new IsoDateFormat().format(d);
        // Three fraction digits are always written, so 5 ms becomes ".005".
        assertEquals("2021-03-04T05:06:07.005Z", text);
        assertEquals(d, DateUtils2.parseDate(text, null));
    }

    @Test
    public void badOrMissingDatesGiveZeroOrNull() {
        // Null, empty and unparseable text all give 0 instead of throwing.
        assertEquals(0, DateUtils2.parseDateToMillis(null, ""));
        assertEquals(0, DateUtils2.parseDateToMillis("", ""));
        assertEquals(0, DateUtils2.parseDateToMillis("yesterdayZ", ""));
        assertNull(DateUtils2.parseDate("2021-13-45TxxZ", ""));
    }

    @Test
    public void plainDatesUseTheGivenPattern() {
        Date d = DateUtils2.parseDate("2021-03-04", "yyyy-MM-dd");
        assertEquals("2021-03-04", DateUtils2.formatDate(d, "yyyy-MM-dd"));
        assertEquals("12.3", DateUtils2.formatSeconds(12399));
        // Minutes and seconds: 3 × 60 + 7 = 187. Formatting pads the seconds back to two digits.
        assertEquals(187, DateUtils2.parseDuration("3:07"));
        assertEquals("3:07", DateUtils2.formatDuration(187));
    }
}
