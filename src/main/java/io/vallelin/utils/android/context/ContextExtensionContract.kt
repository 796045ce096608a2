/*
 * Lets an implementer expose the Context its code works with.
 */
package io.vallelin.utils.android.context

import android.content.Context

interface ContextExtension {
    val context: Context
}
