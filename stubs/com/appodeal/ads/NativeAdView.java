// Stand-in for the Appodeal ad SDK's NativeAdView in its older package (ad service, not served): the same view as com.appodeal.ads.nativead.NativeAdView.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeAdView extends com.appodeal.ads.nativead.NativeAdView {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
