// Stand-in for coroutine-autodispose's View.autoDisposeScope (com.github.satoshun.coroutine.autodispose,
// not served): a main-thread coroutine scope of the view that is cancelled when the view leaves its window.
package com.github.satoshun.coroutine.autodispose.view

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.WeakHashMap

private val scopes = WeakHashMap<View, CoroutineScope>()

val View.autoDisposeScope: CoroutineScope
    get() {
        scopes[this]?.let { return it }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scopes[this] = scope
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                scopes.remove(v)?.cancel()
            }
        })
        return scope
    }
