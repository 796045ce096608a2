package com.appodeal.ads.config;

import com.explorestack.protobuf.d0;

/**
 * Declares no members of its own beyond d0.
 */
public interface ConfigEntryOrBuilder
  extends
  d0 {

}
