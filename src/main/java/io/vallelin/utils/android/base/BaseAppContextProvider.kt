/*
 * Exposes appContext to subclasses, by default the application context of the given context.
 */
package io.vallelin.utils.android.base

import android.content.Context

abstract class BaseAppContextProvider(context: Context,
    val appContext: Context = context.applicationContext)
