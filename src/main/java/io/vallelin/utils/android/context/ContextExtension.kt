/*
 * Wraps any Context in an anonymous ContextExtension whose context property returns that receiver.
 */
package io.vallelin.utils.android.context

import android.content.Context

fun Context.toContextExtension(): ContextExtension
    = object : ContextExtension {
        override val context: Context
            get() = this@toContextExtension
    }
