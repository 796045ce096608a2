/*
 * The flow runs in onViewCreated. It sets the loading state and subscribes to checkRandomReward.
 * On success and on error alike, it calls resetSession and then renders currentReward through
 * show, so a failed request still shows any reward already stored. currentReward prefers the
 * session user's reward and falls back to UserSessionManager's status. show and showExpired both
 * return at once when binding is null. show hands showExpired to the countdown along with the
 * expiry time.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.PlusActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.DialogRandomOfferDiscountExpiredBinding;
import com.mingle.twine.databinding.FragmentRandomRewardBinding;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.RandomRewardStatus;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.Analytics;
import com.mingle.twine.utils.UserSessionManager;

import java.util.Date;

import app.util.date.DateUtils2;

/**
 * The random discount reward: asks the server for the member's random reward (random_rewards),
 * keeps it on the session user, and shows its discount, description and the time left; "use it"
 * opens the Plus screen, where the discount applies. A reward that has run out, or none at all,
 * shows the expired note instead.
 */
public class RandomRewardFragment extends BaseFragment {

    private FragmentRandomRewardBinding binding;

    public static RandomRewardFragment newInstance(String screenName) {
        RandomRewardFragment fragment = new RandomRewardFragment();
        Bundle args = new Bundle();
        args.putString(Analytics.SCREEN_NAME_KEY, screenName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = FragmentRandomRewardBinding.inflate(inflater, parent, false);
        // The Plus screen starts before this activity finishes, so leaving Plus does not come back
        // here.
        binding.btnUseReward.setOnClickListener(v -> runWithActivity(activity -> {
            activity.startActivity(PlusActivity.createIntent(activity, "random_reward"));
            activity.finish();
        }));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLoading(true);
        addDisposable(TwineRepository.getInstance().checkRandomReward().subscribe(rewards -> {
            // Runs on both paths before the session user is read.
            resetSession();
            User user = UserSession.getInstance().getCurrentUser();
            // Each reward is added to the user, and the user is saved once after the loop. A null
            // user or list skips the saving, but the reward is still rendered.
            if (user != null && rewards != null) {
                for (DiscountReward reward : rewards) {
                    user.addRandomReward(reward);
                }
                UserSession.getInstance().saveUser(user);
            }
            show(currentReward());
        }, error -> {
            resetSession();
            show(currentReward());
        }));
    }

    /** The session user's random reward, else the one the notices hold. */
    private DiscountReward currentReward() {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.getRandomReward() != null) {
            return user.getRandomReward();
        }
        RandomRewardStatus status = UserSessionManager.getInstance().getRandomRewardStatus();
        return status != null ? status.getDiscountReward() : null;
    }

    private void show(DiscountReward reward) {
        if (binding == null) {
            return;
        }
        // A missing reward and a reward that is not active both lead to the expired note.
        if (reward == null || !reward.isActiveRandomReward()) {
            showExpired();
            return;
        }
        binding.layoutReward.setVisibility(View.VISIBLE);
        binding.tvDiscount.setText(getString(R.string.tw_random_reward_discount, reward.getDiscountPercentage()));
        binding.tvDescription.setText(reward.getDescription());
        // With no expiry string, or one that parses to null, the reward is shown without a
        // countdown.
        Date expiry = TextUtils.isEmpty(reward.getExpiredAt()) ? null : DateUtils2.parseDate(reward.getExpiredAt(), "");
        if (expiry != null) {
            binding.countDown.start(expiry.getTime(), this::showExpired);
        }
    }

    private void showExpired() {
        if (binding == null) {
            return;
        }
        binding.layoutReward.setVisibility(View.GONE);
        // Cleared first so repeated calls, from the request result and from the countdown, do not
        // stack several copies of the expired view.
        binding.layoutExpired.removeAllViews();
        // Passing true attaches the inflated view to layoutExpired directly.
        DialogRandomOfferDiscountExpiredBinding expired = DialogRandomOfferDiscountExpiredBinding.inflate(
                getLayoutInflater(), binding.layoutExpired, true);
        expired.btnOk.setOnClickListener(v -> runWithActivity(activity -> activity.finish()));
    }
}
