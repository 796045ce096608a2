// Stand-in for the BidMachine SDK's DataRetriever (not served), under the member names the code calls.
package io.bidmachine.utils.data;

import io.bidmachine.Function;

public interface DataRetriever {
    Float a(Object key, Float defaultValue);

    float b(Object key, float defaultValue);

    Integer e(Object key, Integer defaultValue);

    int g(Object key, int defaultValue);

    Object i(Object key, Object defaultValue, Function mapper);

    String j(Object key, String defaultValue);

    Object k(Object key, Object defaultValue);

    boolean m(Object key, boolean defaultValue);

    Boolean o(Object key, Boolean defaultValue);
}
