// Stand-in for the BidMachine rendering SDK's CoroutineDispatchers (not served): the default dispatcher.
package io.bidmachine.rendering.internal;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public class CoroutineDispatchers {
    public CoroutineDispatcher getDefault() {
        return Dispatchers.getDefault();
    }
}
