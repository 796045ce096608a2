package io.vallelin.locs.contextprovider

import android.content.ContentProvider
import android.content.Context

/**
 * Holds the application context for the SDK's parts that are not given one.
 */
object ContextProvider {
    @Volatile
    private var appContext: Context? = null

    val applicationContext: Context
        get() = appContext ?: throw IllegalStateException("ContextProvider has not been initialized.")

    fun getAppContext(): Context = applicationContext

    /**
     * Takes the application context of the provider that starts the SDK.
     */
    fun init(provider: ContentProvider): Context =
        requireNotNull(provider.context) { "The provider has no context yet." }.applicationContext
            .also { appContext = it }

    fun initIfNeeded(context: Context) {
        if (appContext == null) {
            synchronized(this) {
                if (appContext == null) {
                    appContext = context.applicationContext
                }
            }
        }
    }
}
