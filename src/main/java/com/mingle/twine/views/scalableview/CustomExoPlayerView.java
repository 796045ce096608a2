package com.mingle.twine.views.scalableview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The surface a video player draws into. Once it knows the video's size it scales the picture by
 * its ScalableType: CENTER_CROP fills the view and crops the overflow, FIT_XY stretches.
 */
public class CustomExoPlayerView extends TextureView {
    private int contentWidth;
    private int contentHeight;
    private ScalableType scalableType = ScalableType.FIT_XY;

    public CustomExoPlayerView(Context context) {
        super(context);
    }

    public CustomExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentWidth(int width) {
        contentWidth = width;
        applyScale();
    }

    public void setContentHeight(int height) {
        contentHeight = height;
        applyScale();
    }

    public void setScalableType(ScalableType type) {
        scalableType = type;
        applyScale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScale();
    }

    private void applyScale() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Matrix matrix = new Matrix();
        if (scalableType == ScalableType.CENTER_CROP && contentWidth > 0 && contentHeight > 0
                && viewWidth > 0 && viewHeight > 0) {
            // The surface is stretched to the view first; undo that and scale to cover.
            float sx = (float) contentWidth / viewWidth;
            float sy = (float) contentHeight / viewHeight;
            float cover = Math.max((float) viewWidth / contentWidth, (float) viewHeight / contentHeight);
            matrix.setScale(sx * cover, sy * cover, viewWidth / 2f, viewHeight / 2f);
        }
        setTransform(matrix);
    }
}
