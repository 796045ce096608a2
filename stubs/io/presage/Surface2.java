// Stand-in for the Ogury (io.presage) SDK's Surface2 (not served): what a report writes to.
package io.presage;

import android.view.View;

public interface Surface2 {
    View getContainer();

    void setSize(int widthDp, int heightDp);

    void setMaxSize(int widthDp, int heightDp);

    void setLabel(String label, boolean shown);

    void setLabelVisibility(boolean flag, String label);
}
