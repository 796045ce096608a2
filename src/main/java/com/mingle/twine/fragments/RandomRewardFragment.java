package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.twine.databinding.FragmentRandomRewardBinding;
import com.mingle.twine.utils.Analytics;

/** The random reward screen's content, opened by RandomRewardActivity with the screen it came from. */
public class RandomRewardFragment extends BaseFragment {

    public static RandomRewardFragment newInstance(String argument) {
        RandomRewardFragment fragment = new RandomRewardFragment();
        Bundle args = new Bundle();
        args.putString(Analytics.SCREEN_NAME_KEY, argument);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return FragmentRandomRewardBinding.inflate(inflater, parent, false).getRoot();
    }
}
