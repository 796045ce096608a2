// Stand-in for the BidMachine SDK's Function (not served): a one-argument mapping.
package io.bidmachine;

public interface Function<T, R> {
    R apply(T value);
}
