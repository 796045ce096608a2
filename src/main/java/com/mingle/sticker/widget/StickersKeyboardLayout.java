/*
 * Estimates whether the soft keyboard is open each time this layout's bounds change, by comparing
 * the display height with the window's visible frame minus the status bar, and reports the result
 * to two optional listeners. The panel listener also gets the estimated keyboard height, or 0 when
 * closed.
 */
package com.mingle.sticker.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * A layout for Sticker Panel, handle the open-close event of the system keyboard. See {@link #onLayout}
 */
public class StickersKeyboardLayout extends RelativeLayout {
    private boolean keyboardOpen;

    private KeyboardStateListener listener;

    private Rect  visibleFrame = new Rect();

    private StickerPanelController.PanelVisibilityListener visibilityListener;

    public StickersKeyboardLayout(Context context) {
        super(context);
    }

    public StickersKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickersKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getUsableScreenHeight() {
        // On API 17 and above the display height is used, otherwise the root view height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);

            return metrics.heightPixels;

        } else {
            return getRootView().getHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Only bound changes are measured, so a layout pass with unchanged bounds reports nothing.
        if (changed) {
            getWindowVisibleDisplayFrame(visibleFrame);
            // Example: on a 1920 px display with a 63 px status bar, an open 757 px keyboard
            // leaves a 1100 px frame, so 1920 minus 1100 minus 63 gives 757.
            int heightDiff = getUsableScreenHeight() - (visibleFrame.bottom - visibleFrame.top);
            int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                heightDiff -= getContext().getResources().getDimensionPixelSize(resourceId);
            }

            // A height difference above 100 px is treated as an open soft keyboard.
            if (heightDiff > 100) {
                keyboardOpen = true;
            } else {
                keyboardOpen = false;
                // A closed keyboard is reported with height 0 rather than the small leftover
                // difference.
                heightDiff = 0;
            }

            if (visibilityListener != null) {
                visibilityListener.onKeyboardStateChanged(keyboardOpen, heightDiff);
            }

            if (listener != null) {
                listener.onKeyboardVisibilityChanged(keyboardOpen);
            }
        }
    }

    public void setKeyboardVisibilityChangeListener(StickerPanelController.PanelVisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    public interface KeyboardStateListener {
        /**
         * Called when soft keyboard status changes
         *
         * @param isShow Indicate current status of soft keyboard. If soft keyboard is shown, the value is true.
         */
        void onKeyboardVisibilityChanged(boolean isShow);
    }
}
