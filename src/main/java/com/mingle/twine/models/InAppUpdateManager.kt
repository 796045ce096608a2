/*
 * Drives Play Core in-app updates from an activity's lifecycle. On create, it fetches update info.
 * When availability is 2, it loads a Gson-serialized Config from AppPreferences, asks
 * InAppUpdateConfig whether to launch a flexible or immediate flow, and saves the config back.
 * When availability is 1, it clears the config. On resume, availability 3 relaunches whichever
 * flow the config still allows. The install state listener is registered only before flexible
 * launches; on status 11 it completes the update and clears the config. Exceptions thrown by these
 * calls are logged, not rethrown.
 */
package com.mingle.twine.models

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.gson.Gson
import com.mingle.twine.api.AppPreferences
import com.mingle.twine.models.InAppUpdateConfig.Config
import shared.core.common.utils.ErrorLogger
import java.util.concurrent.TimeUnit

class InAppUpdateManager(val activity: Activity, val requestCode: Int) :
    LifecycleObserver {

    /**
     * Created from the activity when this object is constructed, and shared by every lifecycle
     * callback below.
     */
    private val appUpdateManager = AppUpdateManagerFactory.create(activity)
    private val installStateUpdatedListener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState?) {
            state?.run {
                // Completion, clearing the config and unregistering happen only for install status
                // 11. Other states are ignored.
                if (installStatus() == 11) {
                    clearStoredConfig()
                    appUpdateManager.completeUpdate()
                    unregisterListener()
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun checkForUpdate() {
        try {

            // Only a success listener is attached, so a task that fails runs no code here. The
            // catch only covers exceptions thrown while the request is being set up.
            appUpdateManager
                .appUpdateInfo
                .addOnSuccessListener(object :
                    com.google.android.play.core.tasks.OnSuccessListener<com.google.android.play.core.appupdate.AppUpdateInfo> {
                    override fun onSuccess(appUpdateInfo: com.google.android.play.core.appupdate.AppUpdateInfo) {
                        when (appUpdateInfo.updateAvailability()) {
                            2 -> {
                                val gson = Gson()
                                // Gson returns null when no config string is stored, which leads
                                // to the default below.
                                var config = gson.fromJson(
                                    AppPreferences.getInappUpdateConfig(activity),
                                    Config::class.java
                                )

                                // without a stored config, date it back by the update's staleness
                                if (config == null)
                                    // Example: if clientVersionStalenessDays is 5, the config gets
                                    // the current time minus 5 days in milliseconds. A null
                                    // staleness gives the current time.
                                    config =
                                        Config(
                                            System.currentTimeMillis() - TimeUnit.DAYS.toMillis(
                                                appUpdateInfo.clientVersionStalenessDays()?.toLong() ?: 0
                                            )
                                        )

                                val updateConfig =
                                    InAppUpdateConfig.getImpl(config)

                                // On create, the flexible flow is checked before the immediate
                                // one. Only one flow is launched per check.
                                if (updateConfig.shouldShowFlexibleUpdate() && appUpdateInfo.isUpdateTypeAllowed(
                                        AppUpdateType.FLEXIBLE
                                    )
                                ) {
                                    updateConfig.onFlexibleShown()

                                    // Registered before the flow starts, so install state changes
                                    // during the flexible download reach the listener.
                                    appUpdateManager.registerListener(installStateUpdatedListener)

                                    launchUpdate(
                                        appUpdateInfo,
                                        AppUpdateType.FLEXIBLE,
                                        requestCode
                                    )

                                } else if (updateConfig.shouldShowImmediateUpdate() && appUpdateInfo.isUpdateTypeAllowed(
                                        AppUpdateType.IMMEDIATE
                                    )
                                ) {
                                    updateConfig.onImmediateShown()

                                    launchUpdate(
                                        appUpdateInfo,
                                        AppUpdateType.IMMEDIATE,
                                        requestCode
                                    )
                                }

                                // Saved even when no flow launched, so a freshly built default is
                                // stored on the first check.
                                AppPreferences.setInappUpdateConfig(
                                    activity,
                                    gson.toJson(config)
                                )
                            }

                            1 -> {
                                // Availability 1 drops the stored config, so a later update starts
                                // again from its own staleness.
                                clearStoredConfig()
                                unregisterListener()
                            }

                            else -> {
                                // Availabilities other than 1 and 2 still finish an install that
                                // has already reached status 11.
                                if (appUpdateInfo.installStatus() == 11) {
                                    clearStoredConfig()
                                    appUpdateManager.completeUpdate()
                                    unregisterListener()
                                }
                            }
                        }
                    }
                })
        } catch (throwable: Throwable) {
            ErrorLogger.log(throwable)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeUpdateIfNeeded() {
        try {

            appUpdateManager
                .appUpdateInfo
                .addOnSuccessListener(object :
                    com.google.android.play.core.tasks.OnSuccessListener<com.google.android.play.core.appupdate.AppUpdateInfo> {
                    override fun onSuccess(appUpdateInfo: com.google.android.play.core.appupdate.AppUpdateInfo) {
                        // Only availability 3 is handled on resume. Nothing is written back to
                        // preferences on this path.
                        if (appUpdateInfo.updateAvailability() == 3) {
                            val gson = Gson()
                            val config = gson.fromJson(
                                AppPreferences.getInappUpdateConfig(activity),
                                Config::class.java
                            )

                            // without a stored config, date it back by the update's staleness
                            val inAppUpdateConfig =
                                InAppUpdateConfig.getImpl(config ?: Config(
                                    System.currentTimeMillis() - TimeUnit.DAYS.toMillis(
                                        appUpdateInfo.clientVersionStalenessDays()?.toLong() ?: 0
                                    )
                                ))
                            // On resume, the immediate flow takes priority, unlike on create, and
                            // either check on the config is enough to relaunch.
                            if ((inAppUpdateConfig.shouldShowImmediateUpdate() || inAppUpdateConfig.isImmediateVisible()) && appUpdateInfo.isUpdateTypeAllowed(
                                    AppUpdateType.IMMEDIATE
                                )
                            ) {
                                launchUpdate(
                                    appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    requestCode
                                )
                            } else if ((inAppUpdateConfig.shouldShowFlexibleUpdate() || inAppUpdateConfig.isFlexibleVisible()) && appUpdateInfo.isUpdateTypeAllowed(
                                    AppUpdateType.FLEXIBLE
                                )
                            ) {
                                appUpdateManager.registerListener(installStateUpdatedListener)
                                launchUpdate(
                                    appUpdateInfo,
                                    AppUpdateType.FLEXIBLE,
                                    requestCode
                                )
                            }
                        }
                    }
                })
        } catch (throwable: Throwable) {
            ErrorLogger.log(throwable)
        }
    }

    /**
     * Also called directly after an update is completed or reported as unavailable.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterListener() {
        appUpdateManager.unregisterListener(installStateUpdatedListener)
    }

    private fun clearStoredConfig() {
        // Storing null makes the next check rebuild the config from the update's staleness.
        AppPreferences.setInappUpdateConfig(activity, null)
    }

    private fun launchUpdate(
        appUpdateInfo: com.google.android.play.core.appupdate.AppUpdateInfo,
        appUpdateType: Int,
        requestCode: Int
    ) {
        try {
            // The result comes back to the activity's onActivityResult under requestCode.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                appUpdateType,
                activity,
                requestCode
            )
        } catch (throwable: Throwable) {
            ErrorLogger.log(throwable)
        }
    }
}
