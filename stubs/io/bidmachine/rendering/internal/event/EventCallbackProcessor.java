// Stand-in for the BidMachine rendering SDK's EventCallbackProcessor (not served): handles one event task.
package io.bidmachine.rendering.internal.event;

import io.bidmachine.rendering.model.EventTaskParams;
import io.bidmachine.rendering.model.EventType;

public interface EventCallbackProcessor {
    void process(EventType eventType, EventTaskParams taskParams, Object... params);
}
