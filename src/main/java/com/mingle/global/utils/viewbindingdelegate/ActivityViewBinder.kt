/*
 * Builds a ViewBinding for an activity by reflectively calling the binding class's static
 * bind(View) on whatever view the supplied provider returns. The Method lookup is lazy and then
 * cached, so the reflection cost is paid once per binder.
 */
package com.mingle.global.utils.viewbindingdelegate

import android.app.Activity
import android.view.View
import androidx.annotation.RestrictTo
import androidx.viewbinding.ViewBinding
import kotlin.PublishedApi

@RestrictTo
@PublishedApi
internal class ActivityViewBinder<T : ViewBinding>(
   private val viewProvider: (Activity) -> View,
   bindingClass: Class<T>
) {

   private val bindMethod = lazy {
      bindingClass.getMethod("bind", View::class.java)
   }

   private val getBindMethod get() = bindMethod.value

   @Suppress("UNCHECKED_CAST")
   fun bind(activity: Activity): T {
      val view = viewProvider(activity)
      // The receiver is null because bind is a static method on the generated binding class.
      return getBindMethod.invoke(null, view) as T
   }
}
