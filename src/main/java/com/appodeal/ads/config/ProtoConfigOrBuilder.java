package com.appodeal.ads.config;

import com.explorestack.protobuf.d0;

/**
 * Common type of ProtoConfig and ProtoConfig.Builder. It declares no members of its own.
 */
public interface ProtoConfigOrBuilder extends d0 {
}
