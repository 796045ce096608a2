// Stand-in for the Appodeal ad SDK's NativeAd (ad service, not served): the ad texts the app shows. The stand-in SDK hands out none.
package com.appodeal.ads;

public interface NativeAd {
    String getTitle();

    String getDescription();

    String getCallToAction();

    float getRating();

    void destroy();
}
