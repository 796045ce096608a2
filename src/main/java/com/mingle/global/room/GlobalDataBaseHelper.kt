/*
 * Gives static entry points that fetch the shared GlobalDatabase and route load, save and clear
 * requests to its GlobalDao.
 */
package com.mingle.global.room

import android.content.Context

import com.mingle.global.model.response.ActionTokenSettingResponse

class GlobalDataBaseHelper {
    companion object {
        /**
         * Runs k, which empties the ActionTokenSettingResponse table rather than closing a
         * connection; any exception is printed and swallowed.
         */
        fun closeDatabase(applicationContext: Context){
            try {
                 val global= GlobalDatabase.getDatabase(applicationContext)
                global.k()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        @JvmStatic
        fun loadResponse(applicationContext: Context):ActionTokenSettingResponse? {
             val global= GlobalDatabase.getDatabase(applicationContext)
            return global.getGlobalDao().queryLatest()
        }
        // Removes the previously cached entry before storing the new one
        @JvmStatic
        fun saveResponse(applicationContext: Context,actionTokenSettingResponse: ActionTokenSettingResponse, cachedActionTokenSettingResponse:ActionTokenSettingResponse?){
            // Deletion is skipped when the cached entry is null or its lastChangedAt is null or
            // empty; an equal key is still overwritten by the insert's REPLACE.
            if ((cachedActionTokenSettingResponse != null) && (cachedActionTokenSettingResponse.lastChangedAt?.isNotEmpty() == true)) {
                val global= GlobalDatabase.getDatabase(applicationContext)
                global.getGlobalDao().delete(cachedActionTokenSettingResponse)
            }
            val global= GlobalDatabase.getDatabase(applicationContext)
            global.getGlobalDao().insert(actionTokenSettingResponse)
        }
    }
}
