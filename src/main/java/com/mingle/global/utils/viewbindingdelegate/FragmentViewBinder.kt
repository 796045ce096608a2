/*
 * Binds an existing fragment view to its ViewBinding by reflectively calling the binding class's
 * static bind(View), resolving that Method once and caching it.
 */
package com.mingle.global.utils.viewbindingdelegate

import android.view.View
import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.PublishedApi

@RestrictTo
@PublishedApi
internal class FragmentViewBinder<T : ViewBinding>(
   bindingClass: Class<T>
) {

   private val bindMethod = lazy {
      bindingClass.getMethod("bind", View::class.java)
   }

   private val getBindMethod get() = bindMethod.value

   @Suppress("UNCHECKED_CAST")
   fun bind(fragment: Fragment): T {
      // requireView throws if the fragment has no view yet, so this works only between view
      // creation and destruction.
      return getBindMethod.invoke(null, fragment.requireView()) as T
   }
}
