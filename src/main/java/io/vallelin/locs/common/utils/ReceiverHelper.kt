/*
 * Accepts an intent only if it has an action and carries this app's package name under the given
 * extra key.
 */
@file:JvmName("ReceiverHelper")

package io.vallelin.locs.common.utils

import android.content.Context
import android.content.Intent

internal fun isFromSameApp(context: Context, intent: Intent, aidKey: String): Boolean

    = intent.action != null && intent.getStringExtra(aidKey) == context.packageName
