package com.mingle.twine.views.adapters.viewholder.meetcard;

import com.appodeal.ads.NativeAd;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Layout;
import com.mingle.EuropianMingle.R;

/** A native ad's card in the meet stack; the meet screen adds one only when an ad has loaded. */
@Layout(R.layout.layout_native_ad_meet)
public class MeetNativeCard {
    private final NativeAd nativeAd;
    private final SwipePlaceHolderView swipeView;

    public MeetNativeCard(NativeAd nativeAd, SwipePlaceHolderView swipeView) {
        this.nativeAd = nativeAd;
        this.swipeView = swipeView;
    }
}
