/*
 * Reads the active network from the system ConnectivityManager and keeps a static list of
 * listeners that notifyListeners tells of the current connected state. Screens register and
 * unregister themselves, and nothing in this class watches the network, so whatever sees a change
 * must call notifyListeners.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mingle.twine.TwineApplication;

import java.util.ArrayList;
import java.util.List;

/** The device's network state, and the screens told when it changes. */
public final class ConnectivityUtil {

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }

    private static final ConnectivityUtil INSTANCE = new ConnectivityUtil();
    private static final List<ConnectivityListener> LISTENERS = new ArrayList<>();

    private ConnectivityUtil() {
    }

    public static ConnectivityUtil getInstance() {
        return INSTANCE;
    }

    public static synchronized void registerListener(ConnectivityListener listener) {
        // A listener registered twice is kept once, so it is told once per notify.
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static synchronized void unregisterListener(ConnectivityListener listener) {
        LISTENERS.remove(listener);
    }

    /** Tells every registered screen the current state. */
    public static void notifyListeners() {
        // The state is read once, so every listener gets the same value.
        boolean connected = INSTANCE.isConnected();
        List<ConnectivityListener> copy;
        synchronized (ConnectivityUtil.class) {
            // Listeners are called on a copy taken under the same class lock the static
            // synchronized methods use, so one that unregisters in its callback doesn't disturb
            // the loop, and the lock isn't held while they run.
            copy = new ArrayList<>(LISTENERS);
        }
        for (ConnectivityListener l : copy) {
            l.onConnectivityChanged(connected);
        }
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) TwineApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager or an active network, both isConnected and isMobileNetwork
        // report false.
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
