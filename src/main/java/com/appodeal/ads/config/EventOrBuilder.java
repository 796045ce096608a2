package com.appodeal.ads.config;

import com.explorestack.protobuf.d0;

/**
 * Implemented by Event2 and its Builder; adds no members beyond those of d0.
 */
public interface EventOrBuilder extends d0 {
}
