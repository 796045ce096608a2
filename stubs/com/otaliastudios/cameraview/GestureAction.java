/* Stand-in for CameraView 1.x's GestureAction (com.otaliastudios:cameraview 1.x, not served): the actions the app maps gestures to. */
package com.otaliastudios.cameraview;

public enum GestureAction {
    ZOOM, FOCUS_WITH_MARKER
}
