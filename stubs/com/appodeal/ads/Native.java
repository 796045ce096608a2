// Stand-in for the Appodeal ad SDK's Native settings (ad service, not served): the values the app sets.
package com.appodeal.ads;

public final class Native {
    private Native() {
    }

    public enum NativeAdType {
        Auto
    }

    public enum MediaAssetType {
        ALL
    }
}
