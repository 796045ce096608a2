/* Stand-in for CameraView 1.x's CameraException (com.otaliastudios:cameraview 1.x, not served): a camera failure handed to onCameraError. */
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {

    CameraException(Throwable cause) {
        super(cause);
    }
}
