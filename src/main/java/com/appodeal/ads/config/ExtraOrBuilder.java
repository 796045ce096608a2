/*
 * Declares no members beyond those inherited from the protobuf MessageOrBuilder interface.
 */
package com.appodeal.ads.config;

import com.google.protobuf.MessageOrBuilder;

public interface ExtraOrBuilder
  extends
  MessageOrBuilder {

}
