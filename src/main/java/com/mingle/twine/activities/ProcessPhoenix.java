package com.mingle.twine.activities;

import android.content.Context;
import android.content.Intent;

/**
 * Restarts the app: the launcher screen is started in a new task and the current process ends,
 * so every singleton starts again from nothing.
 */
public final class ProcessPhoenix {

    private ProcessPhoenix() {
    }

    /** The restart needs no process of its own here, so no process is the restart's. */
    public static boolean isPhoenixProcess(Context context) {
        return false;
    }

    public static void restart(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launch);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
