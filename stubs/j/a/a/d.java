// Stand-in for Plaid's ViewUtils, which the app calls under the obfuscated name j.a.a.d (copied sample
// code, not served): a(view) = setLightStatusBar(view).
package j.a.a;

import android.os.Build;
import android.view.View;

public final class d {

    private d() {
    }

    public static void a(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
