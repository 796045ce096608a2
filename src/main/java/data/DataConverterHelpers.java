/*
 * Static helpers around a DataConverter that either pass a fixed null second argument or turn a
 * null result into a caller-given default. The OrDefault methods call a one-argument converter
 * method and unbox its wrapper result only when it is non-null, so a null never reaches
 * auto-unboxing.
 */
package data;

import io.bidmachine.utils.data.DataConverter;

// Default values helpers
public abstract class DataConverterHelpers {

    public static boolean toBooleanOrDefault(DataConverter __this__, Object value, boolean defaultValue) {
        Boolean res = __this__.i(value);
        return res != null ? res.booleanValue() : defaultValue;
    }
    /**
     * The remaining methods pass null as the second argument and return the wrapper as is, which
     * may be null.
     */
    public static Boolean toBoolean(DataConverter __this__, Object value) {
        return __this__.h(value, null);
    }
    public static Double toDouble(DataConverter __this__, Object value) {
        return __this__.m(value, null);
    }
    public static float toFloatOrDefault(DataConverter __this__, Object value, float default_) {
        Float res = __this__.d(value);
        return res != null ? res.floatValue() : default_;
    }
    public static Float toFloat(DataConverter __this__, Object value) {
        return __this__.l(value, null);
    }
    public static int toIntOrDefault(DataConverter __this__, Object value, int default_) {
        Integer res = __this__.b(value);
        return res != null ? res.intValue() : default_;
    }
    public static Integer toInteger(DataConverter __this__, Object value) {
        return __this__.k(value, null);
    }
    public static String toStringValue(DataConverter __this__, Object value) {
        return __this__.f(value, null);
    }
}
