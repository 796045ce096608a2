package com.mingle.twine.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mingle.EuropianMingle.R;

/** A row of radio buttons drawn as one segmented control: each button is a segment that shows when it is checked. */
public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gives every button (added since the last call too) its segment background and text colours. */
    public void refreshSegments() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                child.setBackgroundResource(R.drawable.tw_segment_bg);
                ((RadioButton) child).setTextColor(getResources().getColorStateList(R.color.tw_segment_text, null));
            }
        }
    }
}
