/* Stand-in for CameraView 1.x's VideoQuality (com.otaliastudios:cameraview 1.x, not served): the quality the app films at. */
package com.otaliastudios.cameraview;

public enum VideoQuality {
    MAX_480P
}
