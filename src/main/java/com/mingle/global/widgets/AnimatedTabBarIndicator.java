package com.mingle.global.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles; the selected one is drawn bold, and a tap on a title tells the listener
 * its position.
 */
public class AnimatedTabBarIndicator extends LinearLayout {

    public interface OnTabSelected {
        void onTabSelected(int position);
    }

    private OnTabSelected listener;
    private int selectedItem;

    public AnimatedTabBarIndicator(Context context) {
        super(context);
    }

    public AnimatedTabBarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnTabSelected listener) {
        this.listener = listener;
    }

    public void setTexts(Context context, String[] texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(texts[i]);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setSelectedItem(selectedItem);
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public int getSelectedItem() {
        return selectedItem;
    }
}
