// Stand-in for FirebaseApp (Firebase core, push/crash services): initialisation does nothing.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private FirebaseApp() {
    }

    /** initializeApp(context). */
    public static FirebaseApp a(Context context) {
        return new FirebaseApp();
    }
}
