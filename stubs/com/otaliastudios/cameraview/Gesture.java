/* Stand-in for CameraView 1.x's Gesture (com.otaliastudios:cameraview 1.x, not served): the gestures the app maps. */
package com.otaliastudios.cameraview;

public enum Gesture {
    PINCH, TAP
}
