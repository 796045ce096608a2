/*
 * Builds an AppInfoEventEntity that describes the device, the app's SDK levels and which
 * permissions are granted or denied. At construction it fixes the permission list: a built-in set
 * plus any additionalPermissions from the event service settings, with duplicates removed. Each
 * build first refreshes applicationInfo from the package manager and reads the SDK levels from it.
 * It then sorts the permission list into granted and denied through a wrapper that skips any
 * permission whose check throws.
 */
package io.vallelin.tracking.events.trackers.app.update

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.Manifest.permission.ACCESS_WIFI_STATE
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.Manifest.permission.BLUETOOTH
import android.Manifest.permission.BLUETOOTH_ADMIN
import android.Manifest.permission.CHANGE_NETWORK_STATE
import android.Manifest.permission.CHANGE_WIFI_STATE
import android.Manifest.permission.FOREGROUND_SERVICE
import android.Manifest.permission.WAKE_LOCK
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import io.vallelin.tracking.core.events.db.entity.AppInfoEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.events.EventService
import io.vallelin.tracking.events.contracts.EventServiceSettingsContract
import io.vallelin.tracking.events.utils.AndroidApiLevelHelper
import io.vallelin.utils.android.permissions.PermissionsUtils

class AppInfoHelper(
    val context: Context,
    val eventServiceSettings: EventServiceSettingsContract? = EventService.getOrNull()?.eventServiceSettings
) {
    
    /**
     * Computed once per helper. distinct keeps the first occurrence, so an extra WAKE_LOCK in
     * additionalPermissions leaves a single WAKE_LOCK at its built-in position.
     */
    val permissionsToCheck = (listOf(
        provideActivityRecognitionPermission(),
        
        ACCESS_FINE_LOCATION,
        ACCESS_COARSE_LOCATION,
        ACCESS_BACKGROUND_LOCATION,
        ACCESS_WIFI_STATE,
    
        FOREGROUND_SERVICE,
        WAKE_LOCK,
        CHANGE_WIFI_STATE,
        BLUETOOTH,
    
        BLUETOOTH_ADMIN,
        ACCESS_NETWORK_STATE,
    
        CHANGE_NETWORK_STATE
    ) + (
        eventServiceSettings?.additionalPermissions ?: emptyList()
    )).distinct()
    
    /**
     * Volatile so a value written by refreshApplicationInfo on one thread is visible to reads on
     * another.
     */
    @Volatile
    var applicationInfo: ApplicationInfo? = null
    
    
    @Suppress("DEPRECATION")
    fun buildAppInfoEventEntity(source: String, uniqueId: String): AppInfoEventEntity {
        
        // Must run before the fields below read applicationInfo; otherwise minSdk and targetSdk
        // would come from a stale or null value.
        refreshApplicationInfo(context)
        
        return AppInfoEventEntity(
            sdkInt = Build.VERSION.SDK_INT,
            release = Build.VERSION.RELEASE,
            minSdk = applicationInfo.let { info ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && info != null) {
                    // minSdkVersion is read only from API 24 (N) on; on API 23, or with no info,
                    // minSdk is stored as -1.
                    info.minSdkVersion
                } else -1
            },
            
            targetSdk = applicationInfo?.targetSdkVersion ?: -1,
            permissionsGranted = providePermissionsGranted(context),
            permissionsDenied = providePermissionsDenied(context),
            
            eventName = EventName.APP_INFO_ON_UPDATE.name,
            source = source,
            deviceId = uniqueId,
            
            deviceBrand = Build.MODEL,
            deviceManufacturer = Build.MANUFACTURER,
            hasAndroidX = hasAndroidX()
        )
    }
    
    
    fun hasAndroidX(): Boolean {
        // The presence of the RoomDatabase class is used as the AndroidX signal.
        return isClassPresent("androidx.room.RoomDatabase")
    }
    
    
    /**
     * Loads the class by name, and a ClassNotFoundException yields false.
     */
    fun isClassPresent(path: String): Boolean {
        return try {
            Class.forName(path) != null
        } catch (exception: ClassNotFoundException) {
            false
        }
    }
    
    
    /**
     * A permission whose check throws lands in neither this list nor the granted one.
     */
    fun providePermissionsDenied(context: Context) = providePermissionsMatchingSafely {
        PermissionsUtils.permissionNotGranted(
            context, it
        )
    }
    
    fun providePermissionsGranted(context: Context) = providePermissionsMatchingSafely {
        PermissionsUtils.permissionGranted(
            context, it
        )
    }
    
    
    fun providePermissionsMatchingSafely(
        permissions: List<String> = permissionsToCheck,
        predicate: (permission: String) -> Boolean
    ): List<String> {
        
        val result = mutableListOf<String>()
        
        permissions.forEach {
            // If one permission fails let's not compromise the entire SDK
            val matchedPermission = runCatching {
                if (predicate(it)) {
                    
                    it
                } else null // didn't match
            }.getOrNull()
            
            matchedPermission?.apply {
                result.add(this)
            }
        }
        
        return result
    }
    
    
    /**
     * The default flags of 0 request no extra metadata.
     */
    fun refreshApplicationInfo(context: Context, flags: Int = 0) {
        applicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            flags
        )
    }
    
    
    // region Api Level Dependencies
    
    @SuppressLint("InlinedApi")
    fun provideActivityRecognitionPermission(
        isIsAndroid10OrAbove: Boolean = AndroidApiLevelHelper.isAndroid10AndAbove()
    ): String {
        // Android 10 and above use the platform ACTIVITY_RECOGNITION permission, and lower levels
        // use a fixed permission string, so exactly one activity-recognition entry is checked.
        return if (isIsAndroid10OrAbove) {
            ACTIVITY_RECOGNITION
        } else {
            "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
        }
    }
    // endregion
}
