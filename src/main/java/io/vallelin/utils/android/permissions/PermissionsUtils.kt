/*
 * Checks a runtime permission through Context.checkSelfPermission; permissionNotGranted is simply
 * the negation of permissionGranted.
 */
package io.vallelin.utils.android.permissions

import android.content.Context
import android.content.pm.PackageManager

object PermissionsUtils {
    fun permissionGranted(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun permissionNotGranted(context: Context, permission: String): Boolean =
        !permissionGranted(context, permission)
}
