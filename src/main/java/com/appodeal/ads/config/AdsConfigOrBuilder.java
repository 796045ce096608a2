/*
 * Common read interface for AdsConfig and its Builder, adding nothing to MessageOrBuilder.
 */
package com.appodeal.ads.config;

import com.google.protobuf.MessageOrBuilder;

public interface AdsConfigOrBuilder extends
    MessageOrBuilder {
}
