package io.vallelin.tracking.events.trackers.uimode

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration

import io.vallelin.tracking.core.events.models.types.EventName

object UiModeHelper {


    /**
     * Retrieve EventName from Intent instance as CarMode.
     * @param intent Intent
     * @return EventName?
     */
    fun getCarModeOrNull(intent: Intent): EventName? = when (intent.action) {
        UiModeManager.ACTION_ENTER_CAR_MODE -> EventName.ENTER_CAR_MODE
        UiModeManager.ACTION_EXIT_CAR_MODE -> EventName.EXIT_CAR_MODE
        else -> null
    }



    /**
     * Check if device is in car mode or not.
     * @param context Context
     * @return Boolean
     */
    fun isInCarMode(context: Context): Boolean {
        // The safe cast turns a missing or unexpected service into false instead of an exception.
        val uiModeManager = context.applicationContext
                .getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager

        return uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_CAR
    }

}
