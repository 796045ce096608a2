package com.appodeal.ads.config;

import com.explorestack.protobuf.MessageOrBuilder;

/**
 * Read access shared by Toggle and its Builder; adds no members.
 */
public interface ToggleOrBuilder extends
    MessageOrBuilder {
}
