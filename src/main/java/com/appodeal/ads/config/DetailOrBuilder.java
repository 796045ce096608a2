package com.appodeal.ads.config;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by Detail and its Builder.
 */
public interface DetailOrBuilder extends MessageOrBuilder {
}
