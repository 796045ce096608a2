/*
 * Keeps the time of an event's last run under a prefixed key and answers whether the frequency
 * limit has passed. canRun only reads, so a caller must call storeTimeOfRunInSharedPrefs after
 * running, and resetTimeOfRunInSharedPrefs makes the next check pass at once.
 */
package io.vallelin.locs.work.workers

import androidx.work.Constraints
import io.vallelin.utils.core.persistence.SharedPreferences

/**
 * Lets an event run at most once every [limitFrequencyInMillis], remembering its last run in
 * [sharedPrefsEnqueuer].
 */
open class EventEnforcer(
    val eventString: String,
    val keyPrefix: String = DEFAULT_KEY_PREFIX,
    val sharedPrefsEnqueuer: SharedPreferences,
    val limitFrequencyInMillis: Long,
    val constraints: Constraints? = null
) {
    /**
     * With the default prefix and event INIT, the key is "EventEnforcer:INIT".
     */
    val key: String get() = "$keyPrefix:$eventString"

    fun timeOfLastRun(): Long = sharedPrefsEnqueuer.getLong(key, TIME_NOT_SET)

    fun canRun(nowMillis: Long = System.currentTimeMillis()): Boolean {
        val last = timeOfLastRun()
        // 0 means never run. With a limit of 3,600,000 and a last run at 1,000,000, runs are
        // allowed from 4,600,000 on.
        return last == TIME_NOT_SET || nowMillis - last >= limitFrequencyInMillis
    }

    fun storeTimeOfRunInSharedPrefs(nowMillis: Long = System.currentTimeMillis()) {
        sharedPrefsEnqueuer.edit().putLong(key, nowMillis).commit()
    }

    fun resetTimeOfRunInSharedPrefs() {
        sharedPrefsEnqueuer.edit().remove(key).commit()
    }

    companion object {
        const val DEFAULT_KEY_PREFIX = "EventEnforcer"
        const val TIME_NOT_SET = 0L
    }
}
