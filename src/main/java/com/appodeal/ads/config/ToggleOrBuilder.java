/*
 * Common read interface for Toggle and its Builder, adding nothing to MessageOrBuilder.
 */
package com.appodeal.ads.config;

import com.google.protobuf.MessageOrBuilder;

public interface ToggleOrBuilder extends
    MessageOrBuilder {
}
