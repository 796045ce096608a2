// Stand-in for the BidMachine SDK's TypeConversion (not served), under the member name the code calls.
package io.bidmachine.util.conversion;

public interface TypeConversion {
    /** The value converted to the named type. */
    Object a(String type, Object value);
}
