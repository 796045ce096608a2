/*
 * Common type of Setting and its Builder, adding nothing to MessageOrBuilder.
 */
package com.appodeal.ads.config;

import com.google.protobuf.MessageOrBuilder;

public interface SettingOrBuilder extends MessageOrBuilder {
}
