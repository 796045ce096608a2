// Stand-in for AsymmetricGridView's RecyclerView branch (not served; the served 2.0.1 has only the
// ListView grid): one grid item's spans.
package com.felipecsl.asymmetricgridview;

import android.os.Parcelable;

public interface AsymmetricItem extends Parcelable {
    int getColumnSpan();

    int getRowSpan();
}
