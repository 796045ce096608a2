// Stand-in for the Appodeal ad SDK's NativeAdView (ad service, not served): holds the views an ad fills and the ad registered on it.
package com.appodeal.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.appodeal.ads.NativeAd;

/**
 * Holds the child views the app assigns and the registered ad in plain fields.
 */
public class NativeAdView extends FrameLayout {
    private View titleView;
    private View descriptionView;
    private View ratingView;
    private View callToActionView;
    private NativeIconView iconView;
    private View adAttributionView;
    private View adChoiceView;
    private NativeMediaView mediaView;
    private NativeAd registeredAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public View getDescriptionView() {
        return descriptionView;
    }

    public void setDescriptionView(View view) {
        descriptionView = view;
    }

    public View getRatingView() {
        return ratingView;
    }

    public void setRatingView(View view) {
        ratingView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public NativeIconView getIconView() {
        return iconView;
    }

    public void setIconView(NativeIconView view) {
        iconView = view;
    }

    public View getAdAttributionView() {
        return adAttributionView;
    }

    public void setAdAttributionView(View view) {
        adAttributionView = view;
    }

    public View getAdChoiceView() {
        return adChoiceView;
    }

    public void setAdChoiceView(View view) {
        adChoiceView = view;
    }

    public NativeMediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(NativeMediaView view) {
        mediaView = view;
    }

    /**
     * Only remembers the ad; the SDK's registerView also fills the assigned views from it and
     * handles their clicks.
     */
    public void registerView(NativeAd ad) {
        registeredAd = ad;
    }

    public void unregisterViewForInteraction() {
        registeredAd = null;
    }
}
