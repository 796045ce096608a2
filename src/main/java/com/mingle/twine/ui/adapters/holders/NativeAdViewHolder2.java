package com.mingle.twine.ui.adapters.holders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.mingle.twine.databinding.NativeAdMeetBinding;

/** A native ad row of the feed: the ad registered on its ad view, with room for the footer below. */
public class NativeAdViewHolder2 extends RecyclerView.ViewHolder {

    public final NativeAdMeetBinding binding;

    public NativeAdViewHolder2(NativeAdMeetBinding binding, int footerHeight) {
        super(binding.getRoot());
        this.binding = binding;
        ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = footerHeight;
        }
    }

    public void bind(NativeAd nativeAd) {
        if (nativeAd != null) {
            binding.nativeAdView.registerView(nativeAd);
        }
    }
}
