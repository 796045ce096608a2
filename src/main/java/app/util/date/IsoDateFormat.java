/*
 * DateFormat adapter that hands formatting and parsing to IsoDateUtils, so ISO strings can go
 * wherever a DateFormat is expected. Every instance shares one static calendar and number format.
 */
package app.util.date;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class IsoDateFormat extends DateFormat {

    private static final long serialVersionUID = 1l;

    private static Calendar gregorianCalendar = new GregorianCalendar();

    private static NumberFormat decimalFormat = new DecimalFormat();

    public IsoDateFormat() {
        // Fills the inherited fields with the shared static objects.
        numberFormat = decimalFormat;
        calendar = gregorianCalendar;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer buffer, FieldPosition field) {
        buffer.append(IsoDateUtils.format(date));
        return buffer;
    }

    @Override
    public Date parse(String source, ParsePosition position) {
        // Marks the whole source as consumed, so DateFormat.parse(String) throws ParseException
        // only for an empty source and otherwise returns what IsoDateUtils gives.
        position.setIndex(source.length());
        return IsoDateUtils.parse(source);
    }

    @Override
    public Object clone() {
        // Returns this same instance rather than a copy.
        return this;
    }
}
