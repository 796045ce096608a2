/*
 * Creates a ViewBinding for an activity by reflectively calling the binding class's static
 * inflate(LayoutInflater) with the inflater from the supplied provider. The Method lookup is lazy
 * and cached, so reflection happens once per inflater instance.
 */
package com.mingle.global.utils.viewbindingdelegate

import android.app.Activity
import android.view.LayoutInflater
import androidx.annotation.RestrictTo
import androidx.viewbinding.ViewBinding
import kotlin.PublishedApi

@RestrictTo
@PublishedApi
internal class ActivityViewInflater<T : ViewBinding>(
   private val inflaterProvider: (Activity) -> LayoutInflater,
   bindingClass: Class<T>
) {

   private val inflateMethod = lazy {
      bindingClass.getMethod("inflate", LayoutInflater::class.java)
   }

   private val getInflateMethod get() = inflateMethod.value

   @Suppress("UNCHECKED_CAST")
   fun inflate(activity: Activity): T {
      val inflater = inflaterProvider(activity)
      // Static invocation, so the receiver is null; the binding builds a fresh view hierarchy that
      // the caller must attach.
      return getInflateMethod.invoke(null, inflater) as T
   }
}
