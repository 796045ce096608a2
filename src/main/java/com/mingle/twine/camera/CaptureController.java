/*
 * Abstract fragment base declaring shutter tap, shutter release and stop-recording hooks for
 * capture screens.
 */
package com.mingle.twine.camera;

import com.mingle.twine.fragments.BaseFragment;

public abstract class CaptureController extends BaseFragment {

    public abstract void onShutterReleased();

    public abstract void onShutterTapped();

    public abstract void stopRecording(boolean easterEgg);
}
