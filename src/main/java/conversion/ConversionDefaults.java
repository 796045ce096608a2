/*
 * Forwards a default-argument call to TypeConversion.a, passing null instead of value when the
 * mask has 2 set.
 */
package conversion;

import io.bidmachine.util.conversion.TypeConversion;

// ---- Helper object containing overrides with default arguments ----
public abstract class ConversionDefaults {
    // Bit 2 of the mask means the value argument was omitted and defaults to null
    public static Object toOrDefault(TypeConversion __this__, String type, Object value, int mask, Object handler) {
        // A non-null handler always throws; for example, mask 3 gives (3 & 2) != 0, so null is
        // passed.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toOrDefault");
        }
        return __this__.a(type, (mask & 2) != 0 ? null : value);
    }
}
