// Stand-in for the BidMachine SDK's DataConverter (not served), under the member names the code calls.
package io.bidmachine.utils.data;

public interface DataConverter {
    Integer b(Object value);

    Float d(Object value);

    String f(Object value, String defaultValue);

    Boolean h(Object value, Boolean defaultValue);

    Boolean i(Object value);

    Integer k(Object value, Integer defaultValue);

    Float l(Object value, Float defaultValue);

    Double m(Object value, Double defaultValue);
}
