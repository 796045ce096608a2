package com.mingle.twine.fragments;

/**
 * A fragment that saves the member's data (profile, tags, counters, settings) and hears how each
 * save ended: ok, or the error message.
 */
public abstract class BaseSaveFragment extends BaseFragment {

    protected abstract void onUserSaved(boolean status, String message);

    protected abstract void onTagsSaved(boolean status, String message);

    protected abstract void onCounterSaved(boolean status, String message);

    protected abstract void onUserSettingSaved(boolean status, String message);
}
