/*
 * Checks and requests runtime permissions, either one at a time or as the fixed set of storage,
 * camera and microphone. Below API 23, hasPermissions reports granted and the request helpers do
 * nothing. requestSinglePermission keeps a per-permission flag in the
 * PERMISSION_SHARED_PREFERENCES store and combines it with the rationale flag to decide whether
 * asking again can still bring up the system prompt. Results of a real request arrive in the
 * caller's onRequestPermissionsResult, where allGranted can read them; openAppSettings opens the
 * app's system settings page.
 */
package com.mingle.twine.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private static boolean isPermissionFirstRequest(final Context context, final String permission) {
        SharedPreferences preferences = context.getSharedPreferences("PERMISSION_SHARED_PREFERENCES", Context.MODE_PRIVATE);
        // Defaults to true, so a permission that was never stored counts as a first request; each
        // permission name is its own key.
        return preferences.getBoolean(permission, true);
    }

    public static boolean hasRequiredPermissions(Context context) {
        // True only when all three permissions are granted, and always true below API 23.
        return hasPermissions(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    private static void savePermissionFlag(final Context context, final String permission, boolean isFirstTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PERMISSION_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.putBoolean(permission, isFirstTime);
        editor.apply();
    }

    public static void requestSinglePermission(final Activity context, final String permission, final int requestCode, PermissionCallback callback) {

        // If the permission is already granted, the callback fires at once and no prompt is shown.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            // Asks when this is the first request or when a rationale may be shown; otherwise it
            // reports denied without asking. The flag is saved as false before asking, so even a
            // dismissed first prompt counts as used.
            if (isPermissionFirstRequest(context, permission) || ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                savePermissionFlag(context, permission, false);
                // The callback is not called in this branch; the outcome arrives through the
                // activity's onRequestPermissionsResult with requestCode.
                requestPermissions(context, new String[]{permission}, requestCode);
            } else {
                callback.onPermissionDenied();
            }
        }
    }

    public static void requestRequiredPermissions(final Activity context, final int requestCode) {
        List<String> permissionList = new ArrayList<>(3);
        if (!hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!hasPermissions(context, Manifest.permission.CAMERA)) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (!hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        // Only missing permissions are collected, so when all are granted nothing is requested and
        // no result callback follows.
        if (permissionList.size() > 0) {
            String[] permissions = new String[permissionList.size()];
            permissions = permissionList.toArray(permissions);
            requestPermissions(context, permissions, requestCode);
        }
    }

    public static void requestRequiredPermissionsForFragment(final Fragment fragment, final int requestCode) {
        List<String> permissionList = new ArrayList<>(3);
        // fragment.getContext() is null for a detached fragment, and hasPermissions then returns
        // true, so nothing is requested.
        if (!hasPermissions(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!hasPermissions(fragment.getContext(), Manifest.permission.CAMERA)) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (!hasPermissions(fragment.getContext(), Manifest.permission.RECORD_AUDIO)) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        if (permissionList.size() > 0) {
            String[] permissions = new String[permissionList.size()];
            permissions = permissionList.toArray(permissions);
            requestFragmentPermissions(fragment, permissions, requestCode);
        }
    }

    private static boolean isMarshmallowOrAbove() {
        // An SDK above LOLLIPOP_MR1 (22) means API 23 or later, where runtime permissions exist.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Also returns true for a null context, a null array or an empty array; for example, with
        // CAMERA granted and RECORD_AUDIO not, checking both returns false at the second.
        if (isMarshmallowOrAbove() && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (isMarshmallowOrAbove() && activity != null && permissions != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    private static void requestFragmentPermissions(Fragment fragment, String[] permissions, int requestCode) {
        // A fragment that has not been added is skipped silently, because requesting through it
        // needs a host.
        if (isMarshmallowOrAbove() && fragment != null && fragment.isAdded()) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An empty array, which the platform delivers when a request is interrupted, gives false;
        // for example, {GRANTED, DENIED} returns false at the second entry.
        return grantResults.length > 0;
    }

    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK lets a non-activity context such as the application start the settings
            // screen; any failure is logged instead of thrown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("AppPermissionUtils", "error on app setting: " + e);
        }
    }

    public interface PermissionCallback {
        void onPermissionDenied();

        void onPermissionGranted();
    }

    /** One permission, asked for as requestSinglePermission does. */
    public static void requestPermission(final Activity context, final String permission, final int requestCode, PermissionCallback callback) {
        // Uses the same logic and callbacks as requestSinglePermission.
        requestSinglePermission(context, permission, requestCode, callback);
    }
}
