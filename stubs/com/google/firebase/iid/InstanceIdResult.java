// Stand-in for Firebase Instance ID's result (push service).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
