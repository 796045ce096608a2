package com.mingle.twine.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

/**
 * A dialog that waits for a screen: the app keeps it while no screen is in front and attaches it
 * to the next one that comes up (null detaches it).
 */
public interface PendingDialog {

    boolean isPending();

    void attach(FragmentActivity activity);
}
