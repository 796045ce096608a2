/* Stand-in for CameraView 1.x's SessionType (com.otaliastudios:cameraview 1.x, not served): whether the camera takes pictures or films videos. */
package com.otaliastudios.cameraview;

public enum SessionType {
    PICTURE, VIDEO
}
