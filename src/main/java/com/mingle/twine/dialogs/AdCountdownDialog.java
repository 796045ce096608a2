/*
 * Shows a countdown message over a translucent background and, when it runs out, displays an
 * Appodeal ad and records in PreferenceUtils that an ad was just shown. The starting delay comes
 * from the DELAY_TIME argument that newInstance sets. A Runnable reposted on a Handler every
 * second updates the text and decides when to finish. onStop sets a flag that keeps the ad from
 * appearing after the fragment stops, though the dialog still closes.
 */
package com.mingle.twine.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.appodeal.ads.Appodeal;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.AdCountdownBinding;

import shared.core.common.utils.PreferenceUtils;

import java.util.Calendar;
import java.util.Locale;

public class AdCountdownDialog extends BaseDialogFragment {

    private long remainingMillis;
    private boolean stopped;
    private AdCountdownBinding binding;

    private final Handler handler = new Handler();

    public static AdCountdownDialog newInstance(long delayTime) {
        AdCountdownDialog fragment = new AdCountdownDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("DELAY_TIME", delayTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        // Without arguments the countdown starts from 3000 ms.
        remainingMillis = getArguments() != null ? getArguments().getLong("DELAY_TIME") : 3000;
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only onCreate clears this flag, so once the fragment stops, the countdown ends without
        // showing the ad.
        stopped = true;
    }

    /**
     * Each tick prints the whole seconds left, subtracts 1000 ms and reposts itself one second
     * later until the remainder goes negative. Example: 3000 shows 3, 2, 1 and 0 on successive
     * ticks, and the fourth tick leaves -1000, so the ad step runs about three seconds after the
     * first tick. A start of 2500 shows 2, 1 and 0 because of integer division.
     */
    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            // A detached fragment ends the chain here without reposting.
            if (!isAdded()) {
                return;
            }
            String showingAdsMessageFormat = getString(R.string.tw_ad_showing);
            String message = String.format(Locale.US, showingAdsMessageFormat,
                    remainingMillis / 1000);
            binding.countdownText.setText(message);
            remainingMillis -= 1000;
            if (remainingMillis < 0) {
                // The ad is shown only while the dialog is still on screen and onStop has not run.
                // Either way the dialog is closed afterwards.
                if (getDialog() != null && getDialog().isShowing()) {
                    if (!stopped) {
                        Appodeal.show(getActivity(), 3);
                        long currentTime =
                                Calendar.getInstance().getTime().getTime();
                        // Resets the page-view counter to 0 and stores the current time as the
                        // moment the interstitial was shown.
                        PreferenceUtils.putInt(getActivity(),
                                "PREFERENCE_NUM_PAGE_VIEW_FROM_LAST_SHOWED_ADS", 0);
                        PreferenceUtils.putLong(getActivity(),
                                "PREF_KEY_TIME_SHOWED_INTERSTITIAL_ADS", currentTime);
                    }
                }
                dismissAllowingStateLoss();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        binding = AdCountdownBinding.inflate(inflater, container, false);
        // Only outside touches are blocked; the dialog itself stays cancelable.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                ContextCompat.getColor(getContext(), R.color.tw_gray_transparent_Primary)));
        // The first tick is posted rather than called, so it runs after this method returns, when
        // binding is already assigned.
        handler.post(countdownTick);
        return binding.getRoot();
    }
}
