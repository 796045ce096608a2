/* Stand-in for CameraView 1.x's CameraListener (com.otaliastudios:cameraview 1.x, not served; 2.x has another API): the camera's events, each empty until overridden; called on the main thread. */
package com.otaliastudios.cameraview;

import java.io.File;

public abstract class CameraListener {

    public void onCameraOpened(CameraOptions options) {
    }

    public void onCameraClosed() {
    }

    public void onCameraError(CameraException exception) {
    }

    public void onPictureTaken(byte[] jpeg) {
    }

    public void onVideoTaken(File video) {
    }
}
