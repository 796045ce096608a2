/*
 * Reports whether the android section of the main config, loaded through the context, is not
 * local.
 */
package io.vallelin.locs.initialize

import android.content.Context

import io.vallelin.locs.utils.MainConfigUtil

internal class IsConfigNotLocal(private val context: Context) : () -> Boolean {

    override fun invoke(): Boolean {
        return MainConfigUtil.provideMainConfig(context).android
                .isNotLocal()
    }
}
