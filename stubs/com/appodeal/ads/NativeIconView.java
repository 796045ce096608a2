// Stand-in for the Appodeal ad SDK's NativeIconView in its older package (ad service, not served): the same view as com.appodeal.ads.nativead.NativeIconView.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeIconView extends com.appodeal.ads.nativead.NativeIconView {
    public NativeIconView(Context context) {
        super(context);
    }

    public NativeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
