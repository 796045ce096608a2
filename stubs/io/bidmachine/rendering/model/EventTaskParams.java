// Stand-in for the BidMachine rendering SDK's EventTaskParams (not served): a task's parameters.
package io.bidmachine.rendering.model;

import java.util.List;

public class EventTaskParams {
    private final List<Object> params;

    public EventTaskParams(List<Object> params) {
        this.params = params;
    }

    public List<Object> getParams() {
        return params;
    }
}
