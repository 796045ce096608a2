// Stand-in for Firebase Instance ID (push service): hands out one push token per process, made here.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = "standin-" + UUID.randomUUID();

    private FirebaseInstanceId() {
    }

    /** getInstance(). */
    public static FirebaseInstanceId k() {
        return INSTANCE;
    }

    /** getInstanceId(). */
    public Task<InstanceIdResult> b() {
        return Tasks.forResult(() -> token);
    }
}
