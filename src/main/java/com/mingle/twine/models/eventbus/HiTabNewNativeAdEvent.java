package com.mingle.twine.models.eventbus;

import com.appodeal.ads.NativeAd;

import java.util.List;

/** Posted when new native ads were loaded for a placement, carrying the ads it now holds. */
public class HiTabNewNativeAdEvent {

    private final List<NativeAd> ads;

    public HiTabNewNativeAdEvent(List<NativeAd> ads) {
        this.ads = ads;
    }

    public List<NativeAd> getAds() {
        return ads;
    }
}
