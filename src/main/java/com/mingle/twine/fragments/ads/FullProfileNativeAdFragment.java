/*
 * Inflates the full-profile native ad layout and, once its view exists, fills it from a NativeAd
 * and tells the ad container which child view plays each role. inflateContent creates the binding
 * that onViewCreated later uses through bindAdIfNeeded and bindNativeAd, so binding only happens
 * after inflation.
 */
package com.mingle.twine.fragments.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.NativeAd;
import com.mingle.twine.databinding.LayoutNativeAdProfileFullBinding;
import com.mingle.twine.fragments.BaseFragment;
import com.mingle.twine.utils.ads.NativeAdHelper;

public class FullProfileNativeAdFragment extends BaseFragment {

    /**
     * Set in inflateContent and read by bindNativeAd; it is null until the content view has been
     * inflated.
     */
    private LayoutNativeAdProfileFullBinding binding;
    /**
     * Ad to show; while it is null, bindNativeAd only makes the container visible and sets no text
     * or role views.
     */
    private NativeAd nativeAd;

    private void bindAdIfNeeded() {
        bindNativeAd();
    }

    /**
     * Copies the title, description, rating and call-to-action label into the layout, assigns
     * every role view on nativeAdView, and then registers the ad with it.
     */
    private void bindNativeAd() {
        binding.nativeAdView.setVisibility(View.VISIBLE);
        if (nativeAd != null) {
            binding.nativeAdView.setVisibility(View.VISIBLE);
            binding.adTitle.setText(nativeAd.getTitle());
            binding.nativeAdView.setTitleView(binding.adTitle);
            binding.adDescription.setText(nativeAd.getDescription());
            binding.nativeAdView.setDescriptionView(binding.adDescription);
            RatingBar ratingBar = binding.adRating;
            // A rating of exactly 0 is treated as missing, and the bar shows 4.5 instead; any
            // other value, such as 3.8, is shown as is, with a 0.1 step in both cases.
            if (nativeAd.getRating() == 0) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(4.5f);
                ratingBar.setStepSize(0.1f);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(nativeAd.getRating());
                ratingBar.setStepSize(0.1f);
            }
            binding.nativeAdView.setRatingView(ratingBar);
            TextView customButton = binding.adCallToAction;
            // NativeAdHelper turns the ad's call-to-action value into the label shown on the
            // button.
            customButton.setText(NativeAdHelper.getCallToActionText(nativeAd.getCallToAction()));
            binding.nativeAdView.setCallToActionView(customButton);
            binding.nativeAdView.setIconView(binding.adIcon);
            binding.nativeAdView.setAdAttributionView(binding.adAttribution);
            binding.nativeAdView.setAdChoiceView(binding.adChoices);
            binding.nativeAdView.setMediaView(binding.adMedia);
            // Registration comes after all the set*View calls, so the ad is attached with every
            // role view already assigned.
            binding.nativeAdView.registerView(nativeAd);
        }
    }

    @Nullable
    @Override
    public View inflateContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false, so the fragment machinery adds the returned root to the
        // container.
        binding = LayoutNativeAdProfileFullBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        // Runs after super.onViewCreated, by which point inflateContent has already set binding.
        bindAdIfNeeded();
    }
}
