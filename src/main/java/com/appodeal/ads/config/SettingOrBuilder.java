package com.appodeal.ads.config;

import com.explorestack.protobuf.d0;

/**
 * Shared by Setting and its Builder so both can be read through one type.
 */
public interface SettingOrBuilder extends d0 {
}
