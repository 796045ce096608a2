/* Stand-in for CameraView 1.x's CameraOptions (com.otaliastudios:cameraview 1.x, not served): what an opened camera supports, handed to onCameraOpened; the app reads none of it. */
package com.otaliastudios.cameraview;

public class CameraOptions {

    CameraOptions() {
    }
}
