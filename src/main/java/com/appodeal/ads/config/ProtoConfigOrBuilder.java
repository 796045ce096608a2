/*
 * Common read interface that both ProtoConfig messages and their builders implement.
 */
package com.appodeal.ads.config;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoConfigOrBuilder extends MessageOrBuilder {
}
