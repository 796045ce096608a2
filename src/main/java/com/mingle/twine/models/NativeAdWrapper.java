package com.mingle.twine.models;

import com.appodeal.ads.NativeAd;

/**
 * One row of a list that mixes items and native ads: it holds either an item or an ad. isAd()
 * answers true for a row that carries an item (getUser), false for an ad slot (getNativeAd).
 */
public class NativeAdWrapper<T> {

    private final T user;
    private final NativeAd nativeAd;

    public NativeAdWrapper(T user) {
        this.user = user;
        this.nativeAd = null;
    }

    public NativeAdWrapper(NativeAd nativeAd) {
        this.user = null;
        this.nativeAd = nativeAd;
    }

    public boolean isAd() {
        return user != null;
    }

    public T getUser() {
        return user;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /** Whether the row carries a feed user (the feed's name for getUser). */
    public boolean isFeedUser() {
        return user != null;
    }

    public T getFeedUser() {
        return user;
    }

    /** Whether the row carries an item (the inbox and hi lists' name for isFeedUser). */
    public boolean hasData() {
        return user != null;
    }

    public T getData() {
        return user;
    }
}
