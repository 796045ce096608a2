/*
 * Declares no members beyond MessageOrBuilder, giving stats messages a named read type.
 */
package com.appodeal.ads.config;

import com.google.protobuf.MessageOrBuilder;

public interface StatsOrBuilder extends MessageOrBuilder {
}
