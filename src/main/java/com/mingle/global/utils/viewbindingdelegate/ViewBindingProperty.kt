/*
 * Read-only delegate that creates a view binding on first access, caches it, and drops it after
 * the owner's lifecycle is destroyed. getValue calls checkMainThread, returns any cached binding,
 * and otherwise registers an observer on the lifecycle owner chosen by the subclass and stores the
 * newly built binding. The observer unregisters itself on destroy and clears the cache on a later
 * main-loop pass.
 */
package com.mingle.global.utils.viewbindingdelegate

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.PublishedApi
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@PublishedApi
internal abstract class ViewBindingProperty<in R, out V : ViewBinding>(
   private val viewBinder: (R) -> V
) : ReadOnlyProperty<R, V> {

   private var binding: V? = null
   private val lifecycleObserver = BindingLifecycleObserver()

   @Suppress("UNCHECKED_CAST")
   override fun getValue(thisRef: R, property: KProperty<*>): V {
      checkMainThread()
      binding?.let { return it }

      val lifecycleOwner: LifecycleOwner = getLifecycleOwner(thisRef)
      lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

      return viewBinder(thisRef).also { binding = it }
   }

   protected abstract fun getLifecycleOwner(thisReference: R): LifecycleOwner

   fun setBinding(value: ViewBinding?) {
      binding = value as V?
   }

   private inner class BindingLifecycleObserver : DefaultLifecycleObserver {
      private val handler = Handler(Looper.getMainLooper())

      override fun onDestroy(owner: LifecycleOwner) {
         owner.lifecycle.removeObserver(this)

         // Clearing is posted rather than immediate, so code running later in the same destroy
         // dispatch still reads the cached binding instead of building a new one.
         handler.post { setBinding(null) }
      }
   }
}
