/* Stand-in for the app's CameraView subclass on the CameraView library (not served): a plain frame with no camera. */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExCameraView extends FrameLayout {
    public ExCameraView(Context context) {
        super(context);
    }

    public ExCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
