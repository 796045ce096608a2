/*
 * Static helpers that read a key from a DataRetriever with a fixed fallback. The fallback is
 * false, 0.0f, 0 or Boolean.FALSE for the plain getters and null for the nullable ones.
 * getMappedOrDefault is the only one with its own logic.
 */
package data;

import io.bidmachine.Function;
import io.bidmachine.utils.data.DataRetriever;

// Default values helpers
public abstract class DataRetrieverHelpers {

    public static boolean getBoolean(DataRetriever __this__, Object key) {
        return __this__.m(key, false);
    }
    public static Boolean getBooleanOrFalse(DataRetriever __this__, Object key) {
        return __this__.o(key, Boolean.FALSE);
    }
    public static float getFloat(DataRetriever __this__, Object key) {
        return __this__.b(key, 0.0f);
    }
    public static Float getNullableFloat(DataRetriever __this__, Object key) {
        return __this__.a(key, null);
    }
    public static int getInt(DataRetriever __this__, Object key) {
        return __this__.g(key, 0);
    }
    public static Integer getNullableInt(DataRetriever __this__, Object key) {
        return __this__.e(key, null);
    }
    public static Object getObject(DataRetriever __this__, Object key) {
        return __this__.k(key, null);
    }
    public static Object getMapped(DataRetriever __this__, Object key, Function value) {
        return __this__.i(key, null, value);
    }
    public static Object getMappedOrDefault(DataRetriever __this__, Object key, Object default_, Function value) {
        // Any exception from the lookup or the mapper yields default_, but a null lookup returns
        // null rather than default_. For example, a mapper that throws on "x" gives default_.
        try {
            Object data = __this__.k(key, default_);
            if (data == null) return null;
            return value.apply(data);
        }catch (Exception e) {
            return default_;
        }
    }
    public static String getString(DataRetriever __this__, Object key) {
        return __this__.j(key, null);
    }
}
