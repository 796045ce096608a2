/*
 * Adds no members to MessageOrBuilder and serves as the shared read type that both Event2 and its
 * Builder implement.
 */
package com.appodeal.ads.config;

import com.google.protobuf.MessageOrBuilder;

public interface EventOrBuilder extends MessageOrBuilder {
}
