/*
 * When intercept returns true, the dispatcher drops that event or task.
 */
package io.bidmachine.rendering.internal.event

internal interface EventInterceptor {

    fun intercept(params: List<Any?>): Boolean

}
