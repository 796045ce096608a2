/*
 * Being abstract though it declares no abstract method, it is used through a subclass, often an
 * anonymous one, that overrides just the callbacks it needs.
 */
package com.mingle.twine.transitions;

import android.transition.Transition;

/** A Transition.TransitionListener whose callbacks do nothing, for listeners that need only some. */
public abstract class TransitionListenerAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    /**
     * Empty, so an override need not call super.
     */
    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
