/*
 * Shows one native ad row. bind copies the ad's title, description, call-to-action text and rating
 * into the bound views, then registers the ad with the native ad view.
 */
package com.mingle.twine.ui.adapters.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.mingle.twine.databinding.NativeAdBinding;

/** A native ad row of the inbox and hi lists (layout_native_ad_inbox). */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public final NativeAdBinding binding;

    public NativeAdViewHolder(@NonNull NativeAdBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(NativeAd ad) {
        // A null ad hides the whole row instead of leaving the texts of a reused holder; the next
        // non-null bind makes it visible again.
        if (ad == null) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.titleText.setText(ad.getTitle());
        binding.bodyText.setText(ad.getDescription());
        binding.button.setText(ad.getCallToAction());
        binding.ratingBar.setRating(ad.getRating());
        // Registration comes last, after every text and the rating have been set from the same ad.
        binding.nativeAdView.registerView(ad);
    }
}
