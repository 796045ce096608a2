/*
 * Extends MessageOrBuilder without declaring any members of its own.
 */
package com.appodeal.ads.config;

import com.google.protobuf.MessageOrBuilder;

public interface SettingsOrBuilder extends
    MessageOrBuilder {
}
