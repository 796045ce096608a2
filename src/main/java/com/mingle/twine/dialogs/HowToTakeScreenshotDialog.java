package com.mingle.twine.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;

/** Explains how to take a screenshot of the review (for the review-us reward); its button closes it. */
public class HowToTakeScreenshotDialog extends BaseDialogFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_how_to_take_screenshot, container, false);
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> dismiss());
        return view;
    }
}
