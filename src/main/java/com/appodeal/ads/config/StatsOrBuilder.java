package com.appodeal.ads.config;

import com.explorestack.protobuf.d0;

/**
 * Declares no members of its own; everything comes from d0.
 */
public interface StatsOrBuilder extends d0 {
}
